/*
 * Account centre dialog. It shows the current user name, fetches the bound mail and phone with
 * get_user_info, and then sets each bind button's text and action. An empty contact leads to its
 * bind screen. A bound one starts unbinding by requesting a code and opening the shared code
 * dialog with viewType 1. The upgrade button appears only when the current user is the guest
 * account saved by fast registration.
 */
package com.valratec.mobile.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account centre: the account name and its bound mail and phone (get_user_info). Change password;
 * bind mail or phone when unbound, change (unbind, then bind) when bound; a guest account may be
 * upgraded to a named one.
 */
public class Lhwl_UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView mEmailTv, mMobileTv;
    private Button mPwdBtn, mEmailBtn, mMobileBtn, mUpgradeBtn;
    private ImageView tw_sdk_back_iv;
    /**
     * email and mobile stay empty until get_user_info answers, and onClick treats empty as
     * unbound.
     */
    private String uname = "", email = "", mobile = "";

    @Override
    public String getLayoutId() {
        return "layhwl_user_center";
    }

    @Override
    public void initView(View view) {
        // uname is read once, on open. It labels the account, goes into the get_user_info request
        // and is passed to the code dialog.
        uname = Lhwl_UserInfo.getInstance().getUserName();
        ((TextView) view.findViewById(UtilCom.getIdByName("id", "tw_uc_account_tv"))).setText(uname);
        mEmailTv = view.findViewById(UtilCom.getIdByName("id", "tw_uc_email_tv"));
        mMobileTv = view.findViewById(UtilCom.getIdByName("id", "tw_uc_mobile_tv"));
        mPwdBtn = view.findViewById(UtilCom.getIdByName("id", "tw_uc_change_pwd_btn"));
        mEmailBtn = view.findViewById(UtilCom.getIdByName("id", "tw_uc_email_btn"));
        mMobileBtn = view.findViewById(UtilCom.getIdByName("id", "tw_uc_mobile_btn"));
        mUpgradeBtn = view.findViewById(UtilCom.getIdByName("id", "tw_uc_upgrade_btn"));
        tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);
        // One listener serves all five views, and onClick tells them apart by identity.
        for (View v : new View[]{mPwdBtn, mEmailBtn, mMobileBtn, mUpgradeBtn, tw_sdk_back_iv}) {
            v.setOnClickListener(this);
        }
        // a guest is logged in with the account fast registration saved
        String visitor = ImageUtils.getStringKeyForValue(mContext, "overssdk_visitor_account");
        // Example: a saved visitor "guest123" with current user "guest123" shows the button. A
        // different or empty saved value hides it.
        mUpgradeBtn.setVisibility(!TextUtils.isEmpty(visitor) && visitor.equals(uname) ? View.VISIBLE : View.GONE);
        // the bind buttons appear once the bind state is known
        mEmailBtn.setVisibility(View.GONE);
        mMobileBtn.setVisibility(View.GONE);
        // If this request fails, the bind buttons stay hidden, so bind and change cannot be
        // reached from this screen.
        queryUserInfo();
    }

    private void queryUserInfo() {
        HttpParamsCommon params = new HttpParamsCommon();
        params.createCommonParams("get_user_info");
        params.addParam("uname", uname);
        Lhwl_ControlCenter.getInstance().showDialog();
        Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    // getString throws when email or mobile is absent. That is only printed, and
                    // the buttons stay hidden.
                    if (!obj.isNull("ret") && obj.getInt("ret") == 1) {
                        JSONObject data = new JSONObject(obj.getString("data"));
                        email = data.getString("email");
                        mobile = data.getString("mobile");
                        // Only a success reaches showBindState, and msg is toasted here only on
                        // failure.
                        showBindState();
                    } else if (!obj.isNull("msg")) {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showBindState() {
        // Each text shows the tw_unbound string when its value is empty, otherwise the value
        // itself. Each button label follows the same test.
        String unbound = str("tw_unbound");
        mEmailTv.setText(TextUtils.isEmpty(email) ? unbound : email);
        mMobileTv.setText(TextUtils.isEmpty(mobile) ? unbound : mobile);
        mEmailBtn.setText(str(TextUtils.isEmpty(email) ? "tw_bind_email" : "tw_change_email"));
        mMobileBtn.setText(str(TextUtils.isEmpty(mobile) ? "tw_bind_mobile" : "tw_change_mobile"));
        // The buttons appear only now, once email and mobile hold the server's values.
        mEmailBtn.setVisibility(View.VISIBLE);
        mMobileBtn.setVisibility(View.VISIBLE);
    }

    private String str(String name) {
        return mContext.getString(UtilCom.getIdByName("string", name));
    }

    @Override
    public void onClick(View v) {
        // email and mobile are not queried again after opening, so the branches below follow the
        // state read when the dialog opened.
        if (v == tw_sdk_back_iv) {
            dismiss();
        } else if (v == mPwdBtn) {
            Lhwl_ControlCenter.getInstance().enterChangePsdCenter(mContext);
        } else if (v == mUpgradeBtn) {
            Lhwl_ControlCenter.getInstance().enterAccountUpgrade(mContext);
        } else if (v == mEmailBtn) {
            if (TextUtils.isEmpty(email)) {
                Lhwl_ControlCenter.getInstance().enterBindEmailCenter(mContext);
            } else {
                // 2 is mail and 1 is phone, the numbering the code dialog receives as
                // chooseCheckBoxType.
                unbind(2);
            }
        } else if (v == mMobileBtn) {
            if (TextUtils.isEmpty(mobile)) {
                Lhwl_ControlCenter.getInstance().enterBindMobileCenter(mContext);
            } else {
                unbind(1);
            }
        }
    }

    /**
     * Asks for the first unbind code (the code dialog only re-sends), then opens the code dialog
     * in unbind mode (viewType 1). type: 1 phone, 2 mail.
     */
    private void unbind(final int type) {
        // A tap the throttle calls fast (interval 1000) sends no second code request.
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }
        HttpParamsCommon params = new HttpParamsCommon();
        // No uname or address is added, so the request carries only the common parameters.
        params.createCommonParams(type == 1 ? "unbind_phone_code" : "unbind_mail_code");
        Lhwl_ControlCenter.getInstance().showDialog();
        Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    // msg is toasted whether or not ret is 1.
                    if (!obj.isNull("msg")) {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    if (!obj.isNull("ret") && obj.getInt("ret") == 1) {
                        // The bundle carries all three values and the chosen type under the same
                        // keys the recovery flow uses.
                        Bundle bundle = new Bundle();
                        bundle.putString("uname", uname);
                        bundle.putString("email", email);
                        bundle.putString("mobile", mobile);
                        bundle.putInt("chooseCheckBoxType", type);
                        bundle.putInt("viewType", 1);
                        Lhwl_ControlCenter.getInstance().enterForgetPwcodeCenter(mContext, bundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
