/*
 * Routes a tap to one of two Lhwl_CallBack payment flows and always dismisses afterwards. Every
 * way of leaving without choosing a channel sets Lhwl_Platform.GETORDER_STATU to GETORDER_END.
 */
package com.valratec.mobile.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.UtilCom;

/**
 * Choose the payment channel: Google Play or the web pay page. Closing it without a choice
 * releases the order lock that fhwf_Pay set, so the next pay is accepted.
 */
public class Lhwl_ChooseRechargeDialog extends BaseDialogFragment implements View.OnClickListener {
    private Button mGoogleBtn, mOtherBtn;
    private ImageView tw_sdk_back_iv;

    @Override
    public String getLayoutId() {
        return "layhwl_choose_recharge";
    }

    @Override
    public void initView(View view) {
        mGoogleBtn = view.findViewById(UtilCom.getIdByName("id", "tw_recharge_google_btn"));
        mOtherBtn = view.findViewById(UtilCom.getIdByName("id", "tw_recharge_other_btn"));
        tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
        mGoogleBtn.setOnClickListener(this);
        mOtherBtn.setOnClickListener(this);
        tw_sdk_back_iv.setOnClickListener(this);
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);
    }

    @Override
    public void onClick(View v) {
        // The cast is sound because onAttach stores the attached Activity in mContext.
        Activity activity = (Activity) mContext;
        if (v == mGoogleBtn) {
            Lhwl_CallBack.getInstance().showGoogleRecharge(activity);
        } else if (v == mOtherBtn) {
            Lhwl_CallBack.getInstance().jumpPayActivity(activity);
        } else {
            // Only the back icon reaches this branch, because it is the only other view
            // registered.
            Lhwl_Platform.GETORDER_STATU = Lhwl_Platform.GETORDER_END;
        }
        // Dismissing from code does not call onCancel, so the lock is released only in the
        // back-icon branch or on a cancel.
        dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // back key or a touch outside: no channel chosen
        Lhwl_Platform.GETORDER_STATU = Lhwl_Platform.GETORDER_END;
        // The status is reset before the framework's own cancel handling runs.
        super.onCancel(dialog);
    }
}
