/*
 * Shows a confirmation whose OK button dismisses it; the text comes from the "msg" argument when
 * that is present.
 */
package com.valratec.mobile.dialog.kefu;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.utils.UtilCom;

/**
 * Confirms that a question was sent: Bundle "msg" (the server's), or the fixed text, and OK.
 */
public class Lhwl_KFOKDialog extends BaseDialogFragment {

	@Override
	public String getLayoutId() {
		return "layhwl_kf_ok";
	}

	@Override
	public void initView(View view) {
		String msg = getArguments().getString("msg");
		// An empty or missing msg keeps the text already set in the layout, so the server's
		// message is optional.
		if (!TextUtils.isEmpty(msg)) {
			((TextView) view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_ok_text"))).setText(msg);
		}
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_ok")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
