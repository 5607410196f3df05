/*
 * Offers two customer-service routes and passes control to the control center. The online button
 * opens the question list, and the mail button opens the mail dialog with an empty Bundle. Every
 * click, the close button included, then dismisses this chooser.
 */
package com.valratec.mobile.dialog.kefu;

import android.os.Bundle;
import android.view.View;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.dialog.BaseDialogFragment;
import com.valratec.mobile.utils.UtilCom;

/**
 * Entry of customer service: online service (the player's questions) or mail.
 */
public class Lhwl_KFChooseDialog extends BaseDialogFragment implements View.OnClickListener {

	private View tw_kf_online_btn, tw_kf_email_btn, tw_close_btn;

	@Override
	public String getLayoutId() {
		return "layhwl_kf_choose";
	}

	@Override
	public void initView(View view) {
		tw_kf_online_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_online_btn"));
		tw_kf_email_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_kf_email_btn"));
		tw_close_btn = view.findViewById(UtilCom.getIdByName(mContext, "id", "tw_close_btn"));
		tw_kf_online_btn.setOnClickListener(this);
		tw_kf_email_btn.setOnClickListener(this);
		tw_close_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == tw_kf_online_btn) {
			Lhwl_ControlCenter.getInstance().enterKFOnlineCenter(mContext);
		} else if (v == tw_kf_email_btn) {
			Lhwl_ControlCenter.getInstance().enterKFEmailDialog(mContext, new Bundle());
		}
		// All three buttons reach this line, so the chooser always closes after a route is opened,
		// and the close button needs no branch of its own.
		dismiss();
	}
}
