/*
 * Validates the new account name and password locally, then sends them with the current uid
 * through Lhwl_HttpRequestCenter, and toasts the server's msg whenever one is present. Only ret 1
 * runs upgraded. That rewrites the saved login list, the user name and the stored credentials,
 * switches the login type to "1", notifies the game, and closes both this dialog and the user
 * centre.
 */
package com.valratec.mobile.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.net.model.LoginInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the logged-in guest account into a named account with a password (update_account). On
 * success the saved account is renamed and the game hears of it through onAccountUpgrade.
 */
public class Lhwl_AccountUpgradeDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText mAccountEt, mPwdEt, mPwdEt2;
    private Button mSubmitBtn;
    private ImageView tw_sdk_back_iv;

    @Override
    public String getLayoutId() {
        return "layhwl_account_upgrade";
    }

    @Override
    public void initView(View view) {
        mAccountEt = view.findViewById(UtilCom.getIdByName("id", "tw_upgrade_account_et"));
        mPwdEt = view.findViewById(UtilCom.getIdByName("id", "tw_upgrade_pwd_et"));
        mPwdEt2 = view.findViewById(UtilCom.getIdByName("id", "tw_upgrade_pwd_et2"));
        mSubmitBtn = view.findViewById(UtilCom.getIdByName("id", "tw_upgrade_submit_btn"));
        mSubmitBtn.setOnClickListener(this);
        tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
        tw_sdk_back_iv.setOnClickListener(this);
        // Enlarges the back icon's touch area by 10 so the small icon is easy to hit.
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);
    }

    @Override
    public void onClick(View v) {
        // Back closes without a request. The only other registered view is the submit button, so
        // any other click is treated as submit.
        if (v == tw_sdk_back_iv) {
            dismiss();
            return;
        }
        // Both fields are trimmed, so spaces around the name or the password are never sent.
        final String uname = mAccountEt.getText().toString().trim();
        final String pwd = mPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            toast("tw_user_name_nil");
        } else if (TextUtils.isEmpty(pwd)) {
            toast("tw_input_password");
        } else if (pwd.length() < 6) {
            toast("tw_new_pwd_length_tip");
        } else if (!pwd.equals(mPwdEt2.getText().toString().trim())) {
            toast("tw_two_pwd_dif");
        } else if (!IsFastClickUtils.isFastClick(1000)) {
            // The waiting dialog is shown before the request; this class never dismisses it
            // itself.
            Lhwl_ControlCenter.getInstance().showDialog();
            Lhwl_HttpRequestCenter.getInstance().doAccountUpgrade(uname, pwd, Lhwl_UserInfo.getInstance().getUid(), new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    try {
                        // An empty response ends with no toast and no state change, and the dialog
                        // stays open.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("msg")) {
                            Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        // A missing ret, or any value other than 1, only shows msg and leaves the
                        // dialog open for another try.
                        if (!obj.isNull("ret") && obj.getInt("ret") == 1) {
                            upgraded(uname, pwd);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void upgraded(String uname, String pwd) {
        // the guest entry of the saved list becomes the named account
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setU(uname);
        loginInfo.setP(pwd);
        // Called first, in the same order as in Lhwl_ChangePsdDia, before the saved list is
        // updated.
        Lhwl_ControlCenter.getInstance().getLoginInfos();
        // Keyed by the user name from before the rename, so this must run before setUserName below
        // changes it.
        Lhwl_ControlCenter.getInstance().updataLoginInfosAccountAndPwd(Lhwl_UserInfo.getInstance().getUserName(), loginInfo);
        Lhwl_UserInfo.getInstance().setUserName(uname);
        // The stored auto-login pair is overwritten with the new name and password.
        ImageUtils.setSharePreferences(mContext, "overssdk_account", uname);
        ImageUtils.setSharePreferences(mContext, "overssdk_password", pwd);
        // the guest account no longer exists under its old name
        ImageUtils.setSharePreferences(mContext, "overssdk_visitor_account", "");
        // The cast is sound because onAttach only ever stores an Activity in mContext.
        Lhwl_Platform.getInstance().setLoginType((Activity) mContext, "1");
        Lhwl_CallBack.getInstance().onAccountUpgradeResult();
        // Closes the user centre too, so reopening it shows the upgraded account.
        Lhwl_ControlCenter.getInstance().removeFragment(mContext, "twUserCenterDialog");
        dismiss();
    }
}
