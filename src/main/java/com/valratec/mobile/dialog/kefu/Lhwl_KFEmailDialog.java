/*
 * Shows the support mail address from string resources and opens a mail app addressed to it
 * through an ACTION_SENDTO mailto intent. The close button and a successful mail launch both
 * dismiss the dialog.
 */
package com.valratec.mobile.dialog.kefu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.utils.UtilCom;

/**
 * The support mail address (string tw_kf_mail_address) and a button that opens the mail app on it.
 */
public class Lhwl_KFEmailDialog extends BaseDialogFragment implements View.OnClickListener {

	private String address;
	private View tw_kf_mail_btn, tw_close_btn;

	@Override
	public String getLayoutId() {
		return "layhwl_kf_email";
	}

	@Override
	public void initView(View view) {
		address = mContext.getString(UtilCom.getIdByName(mContext, "string", "tw_kf_mail_address"));
		TextView addressView = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_mail_address"));
		addressView.setText(address);
		tw_kf_mail_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_mail_btn"));
		tw_close_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		tw_kf_mail_btn.setOnClickListener(this);
		tw_close_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tw_kf_mail_btn) {
			try {
				// ACTION_SENDTO with a mailto URI is offered only to apps that handle mail. With
				// none installed, startActivity throws ActivityNotFoundException.
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
			} catch (ActivityNotFoundException e) {
				Toast.makeText(mContext, UtilCom.getIdByName(mContext, "string", "tw_kf_no_mail_app"), Toast.LENGTH_SHORT).show();
				// Returning before dismiss keeps the dialog open, with the address still shown,
				// after the toast.
				return;
			}
		}
		dismiss();
	}
}
