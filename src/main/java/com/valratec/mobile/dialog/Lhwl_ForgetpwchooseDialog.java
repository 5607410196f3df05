/*
 * Second step of password recovery. It shows a phone button and a mail button, each only when its
 * argument holds a value, and asks the server to send a recovery code to the chosen contact. On
 * success it opens the code-entry dialog. The three argument strings go on unchanged in a new
 * bundle, with the chosen channel and viewType 0. On the mail path the answer's session id is
 * stored as the user token before that dialog opens.
 */
package com.valratec.mobile.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password recovery, step 2: phone or mail, whichever is bound. It asks for the first code
 * (the code dialog only re-sends) and then opens the code dialog in recovery mode (viewType 0).
 */
public class Lhwl_ForgetpwchooseDialog extends BaseDialogFragment implements View.OnClickListener {
    private Button mPhoneBtn, mMailBtn;
    private ImageView tw_sdk_back_iv;
    /**
     * These default to empty, so a missing argument hides its button and sends an empty value
     * rather than null.
     */
    private String uname = "", email = "", mobile = "";

    @Override
    public String getLayoutId() {
        return "layhwl_forgetpw_choose";
    }

    @Override
    public void initView(View view) {
        Bundle bl = getArguments();
        if (bl != null) {
            uname = bl.getString("uname", "");
            email = bl.getString("email", "");
            mobile = bl.getString("mobile", "");
        }
        mPhoneBtn = view.findViewById(UtilCom.getIdByName("id", "tw_forgetpw_phone_btn"));
        mMailBtn = view.findViewById(UtilCom.getIdByName("id", "tw_forgetpw_mail_btn"));
        // With both contacts empty, both buttons are gone and only the back icon remains.
        mPhoneBtn.setVisibility(TextUtils.isEmpty(mobile) ? View.GONE : View.VISIBLE);
        mMailBtn.setVisibility(TextUtils.isEmpty(email) ? View.GONE : View.VISIBLE);
        mPhoneBtn.setOnClickListener(this);
        mMailBtn.setOnClickListener(this);
        tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
        tw_sdk_back_iv.setOnClickListener(this);
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);
    }

    @Override
    public void onClick(View v) {
        // Back is tested before the click throttle, so a recent tap never blocks closing.
        if (v == tw_sdk_back_iv) {
            dismiss();
            return;
        }
        // A click the throttle reports as fast (interval 1000) is dropped, so a double tap sends
        // one code request.
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }
        // 1 phone, 2 mail, as Lhwl_ForgetpwcodeDialog reads chooseCheckBoxType
        final int type = v == mPhoneBtn ? 1 : 2;
        HttpParamsCommon params = new HttpParamsCommon();
        if (type == 1) {
            params.createCommonParams("getpwd_phone_code");
            params.addParam("phone", mobile);
        } else {
            params.createCommonParams("getpwd_mail_code");
            params.addParam("mail", email);
        }
        params.addParam("uname", uname);
        Lhwl_ControlCenter.getInstance().showDialog();
        Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    // An empty answer ends silently and leaves the user on this screen.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    // The server message is shown on success and failure alike.
                    if (!obj.isNull("msg")) {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Only ret 1 moves on. Any other value leaves this dialog open for another
                    // choice.
                    if (!obj.isNull("ret") && obj.getInt("ret") == 1) {
                        if (type == 2) {
                            // the mail check relies on this session id, as in the code dialog
                            JSONObject data = new JSONObject(obj.getString("data"));
                            if (!data.isNull("sessionid")) {
                                Lhwl_UserInfo.getInstance().setToken(data.getString("sessionid"));
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("uname", uname);
                        bundle.putString("email", email);
                        bundle.putString("mobile", mobile);
                        bundle.putInt("chooseCheckBoxType", type);
                        bundle.putInt("viewType", 0);
                        Lhwl_ControlCenter.getInstance().enterForgetPwcodeCenter(mContext, bundle);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
