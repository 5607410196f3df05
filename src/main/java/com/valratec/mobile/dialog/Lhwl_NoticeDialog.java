/*
 * The title and content are set once, when the view is built, from the arguments the dialog was
 * created with.
 */
package com.valratec.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valratec.mobile.utils.UtilCom;

/**
 * Shows the "title" and "content" arguments; OK closes it.
 */
public class Lhwl_NoticeDialog extends BaseDialogFragment {

	@Override
	public String getLayoutId() {
		return "layhwl_notice";
	}

	@Override
	public void initView(View view) {
		Bundle args = getArguments();
		((TextView) view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_notice_title"))).setText(args.getString("title"));
		((TextView) view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_notice_content"))).setText(args.getString("content"));
		// OK is the only control this dialog wires.
		view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_ok")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
