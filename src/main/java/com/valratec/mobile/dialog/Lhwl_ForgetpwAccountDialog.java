/*
 * Sends the trimmed account name and, on ret 1, reads "data" as a JSON string holding email and
 * mobile. If either is non-empty, it passes the name and both values to enterForgetPwChooseCenter
 * and shows no toast. Every other outcome shows only msg, if present. This dialog never dismisses
 * itself after a reply.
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
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password recovery, step 1: the account name. The server tells which mail and phone are bound,
 * and the choose step opens with them. An account with neither bound only gets the server's msg.
 */
public class Lhwl_ForgetpwAccountDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText mAccountEt;
    private Button mNextBtn;
    private ImageView tw_sdk_back_iv;

    @Override
    public String getLayoutId() {
        return "layhwl_forgetpw_account";
    }

    @Override
    public void initView(View view) {
        mAccountEt = view.findViewById(UtilCom.getIdByName("id", "tw_forgetpw_account_et"));
        mNextBtn = view.findViewById(UtilCom.getIdByName("id", "tw_forgetpw_next_btn"));
        mNextBtn.setOnClickListener(this);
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
        final String uname = mAccountEt.getText().toString().trim();
        if (TextUtils.isEmpty(uname)) {
            Toast.makeText(mContext, mContext.getString(UtilCom.getIdByName("string", "tw_user_name_nil")), Toast.LENGTH_SHORT).show();
            return;
        }
        // Repeated taps inside the 1000 ms window send nothing, though the empty-name check above
        // still runs.
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }
        Lhwl_ControlCenter.getInstance().showDialog();
        Lhwl_HttpRequestCenter.getInstance().doForgetPwAccount(uname, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    if (!obj.isNull("ret") && obj.getInt("ret") == 1) {
                        // data is read as a string and parsed again into its own object.
                        JSONObject data = new JSONObject(obj.getString("data"));
                        // A missing email or mobile key throws JSONException, and the catch ends
                        // with no toast.
                        String email = data.getString("email");
                        String mobile = data.getString("mobile");
                        // Example: email "" with a mobile set still opens the choose step; if both
                        // are empty, control falls through to the msg toast.
                        if (!TextUtils.isEmpty(email) || !TextUtils.isEmpty(mobile)) {
                            Lhwl_ControlCenter.getInstance().enterForgetPwChooseCenter(mContext, uname, email, mobile);
                            // Returning here skips the msg toast, so a successful lookup shows no
                            // message.
                            return;
                        }
                    }
                    // failure, or nothing bound to send a code to
                    if (!obj.isNull("msg")) {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
