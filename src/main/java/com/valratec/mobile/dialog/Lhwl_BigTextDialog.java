/*
 * Fills a title and a body from string resources chosen by the "type" argument, and closes when
 * the close button is tapped.
 */
package com.valratec.mobile.dialog;

import android.view.View;
import android.widget.TextView;

import com.valratec.mobile.utils.UtilCom;

/**
 * Terms viewer: "type" "1" shows the platform terms, "2" the privacy terms.
 */
public class Lhwl_BigTextDialog extends BaseDialogFragment {

	@Override
	public String getLayoutId() {
		return "layhwl_big_text";
	}

	@Override
	public void initView(View view) {
		// Any type other than "1", including a missing one, shows the privacy terms. The arguments
		// bundle itself must be set, or this line throws.
		boolean platform = "1".equals(getArguments().getString("type"));
		TextView title = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_big_text_title"));
		TextView content = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_big_text_content"));
		// setText(int) takes a resource id, so the name is resolved to an id first; title and body
		// always come from the same branch.
		title.setText(UtilCom.getIdByName(mContext, "string", platform ? "tw_platform_terms_title" : "tw_privacy_terms_title"));
		content.setText(UtilCom.getIdByName(mContext, "string", platform ? "tw_platform_terms_text" : "tw_privacy_terms_text"));
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
