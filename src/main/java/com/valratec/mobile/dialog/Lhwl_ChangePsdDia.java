/*
 * Validates the input locally, then sends the current user name with the old and new passwords. On
 * ret 1 it writes the new pair into the saved login list, passes the pair to
 * isVisitorAccountModify, refreshes the stored auto-login password only when this user is the one
 * stored, and closes. Any other reply only shows the server's msg.
 */
package com.valratec.mobile.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.net.model.LoginInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the logged-in account's password (old one, new one twice, at least 6 trimmed
 * characters). On success the saved account takes the new password.
 */
public class Lhwl_ChangePsdDia extends BaseDialogFragment implements View.OnClickListener {
    private EditText mOldEt, mNewEt, mNewEt2;
    private Button mSubmitBtn;
    private ImageView tw_sdk_back_iv;

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public Lhwl_ChangePsdDia() {
    }

    @Override
    public String getLayoutId() {
        return "layhwl_change_psd";
    }

    @Override
    public void initView(View view) {
        mOldEt = view.findViewById(UtilCom.getIdByName("id", "tw_old_psd_et"));
        mNewEt = view.findViewById(UtilCom.getIdByName("id", "tw_new_psd_et"));
        mNewEt2 = view.findViewById(UtilCom.getIdByName("id", "tw_new_psd_et2"));
        mSubmitBtn = view.findViewById(UtilCom.getIdByName("id", "tw_change_psd_submit_btn"));
        mSubmitBtn.setOnClickListener(this);
        tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
        tw_sdk_back_iv.setOnClickListener(this);
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);
    }

    @Override
    public void onClick(View v) {
        if (v == tw_sdk_back_iv) {
            dismiss();
            return;
        }
        // The old password is trimmed too, but it gets no length check.
        String oldPwd = mOldEt.getText().toString().trim();
        final String newPwd = mNewEt.getText().toString().trim();
        // The same message covers either field being empty.
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
            toast("tw_input_password");
        } else if (newPwd.length() < 6) {
            toast("tw_new_pwd_length_tip");
        } else if (!newPwd.equals(mNewEt2.getText().toString().trim())) {
            toast("tw_two_pwd_dif");
        } else if (!IsFastClickUtils.isFastClick(1000)) {
            // The user name is captured when the request is sent, so the callback updates the
            // account that made the request.
            final String uname = Lhwl_UserInfo.getInstance().getUserName();
            Lhwl_ControlCenter.getInstance().showDialog();
            Lhwl_HttpRequestCenter.getInstance().doChangePsdPwd(uname, oldPwd, newPwd, new HttpRequestCallBack() {
                @Override
                public void httpRequestCallBackListener(String result) {
                    try {
                        // An empty response changes nothing, and the dialog stays open.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("msg")) {
                            Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        if (!obj.isNull("ret") && obj.getInt("ret") == 1) {
                            LoginInfo loginInfo = new LoginInfo();
                            loginInfo.setU(uname);
                            loginInfo.setP(newPwd);
                            // Called before the list is updated, in the same order as in the
                            // upgrade dialog.
                            Lhwl_ControlCenter.getInstance().getLoginInfos();
                            Lhwl_ControlCenter.getInstance().updataLoginInfos(loginInfo);
                            Lhwl_ControlCenter.getInstance().isVisitorAccountModify(loginInfo);
                            // auto-login replays the stored password
                            if (uname.equals(ImageUtils.getStringKeyForValue(mContext, "overssdk_account"))) {
                                ImageUtils.setSharePreferences(mContext, "overssdk_password", newPwd);
                            }
                            // Closes only on success; a failure leaves the fields filled in for
                            // correction.
                            dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
