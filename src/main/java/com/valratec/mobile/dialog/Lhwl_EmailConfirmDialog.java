/*
 * One click handler serves both steps. The code button sends the typed mail and the submit button
 * sends the typed code, each through a protected method, and both share one response parser. A
 * successful code request starts a 60-second countdown that blocks the code button; a successful
 * bind closes this dialog and the user centre. Because requestCode and requestBind are protected,
 * a subclass can send other requests through the same screen.
 */
package com.valratec.mobile.dialog;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds a mail to the logged-in account: the mail gets a code (bind_mail_code), the code binds it
 * (bind_mail). Lhwl_MobileConfirmDialog does the same for a phone.
 */
public class Lhwl_EmailConfirmDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText mTargetEt, mCodeEt;
    private TextView mCodeBtn;
    private Button mSubmitBtn;
    private ImageView tw_sdk_back_iv;
    private CountDownTimer countDownTimer;

    @Override
    public String getLayoutId() {
        return "layhwl_bind_email";
    }

    @Override
    public void initView(View view) {
        mTargetEt = view.findViewById(UtilCom.getIdByName("id", "tw_bind_target_et"));
        mCodeEt = view.findViewById(UtilCom.getIdByName("id", "tw_bind_code_et"));
        mCodeBtn = view.findViewById(UtilCom.getIdByName("id", "tw_bind_code_btn"));
        mCodeBtn.setOnClickListener(this);
        mSubmitBtn = view.findViewById(UtilCom.getIdByName("id", "tw_bind_submit_btn"));
        mSubmitBtn.setOnClickListener(this);
        tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
        tw_sdk_back_iv.setOnClickListener(this);
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);
    }

    protected void requestCode(String mail, HttpRequestCallBack callBack) {
        // Sends the current user name along with the mail; the bind step passes only the code.
        Lhwl_HttpRequestCenter.getInstance().doBindEmailCode(Lhwl_UserInfo.getInstance().getUserName(), mail, callBack);
    }

    protected void requestBind(String code, HttpRequestCallBack callBack) {
        Lhwl_HttpRequestCenter.getInstance().doBindEmail(code, callBack);
    }

    /**
     * Looks up a string resource by name through UtilCom.
     */
    private String str(String name) {
        return mContext.getString(UtilCom.getIdByName("string", name));
    }

    @Override
    public void onClick(View v) {
        if (v == tw_sdk_back_iv) {
            dismiss();
            return;
        }
        // After the back check, only the code and submit buttons reach here, so anything that is
        // not the code button means submit.
        final boolean isCode = v == mCodeBtn;
        // The code step validates the mail field, and the submit step validates the code field.
        String text = (isCode ? mTargetEt : mCodeEt).getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The same empty-input message is shown for both fields.
            Toast.makeText(mContext, str("tw_user_name_nil"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (IsFastClickUtils.isFastClick(1000)) {
            return;
        }
        // The waiting dialog is shown before either request; this class never dismisses it.
        Lhwl_ControlCenter.getInstance().showDialog();
        HttpRequestCallBack callBack = new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject obj = new JSONObject(result);
                    if (!obj.isNull("msg")) {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // A missing ret, or any value but 1, stops after the toast and leaves the
                    // dialog unchanged.
                    if (obj.isNull("ret") || obj.getInt("ret") != 1) {
                        return;
                    }
                    if (isCode) {
                        startCountDown();
                    } else {
                        // the account centre shows the old bind state: it refetches when opened again
                        Lhwl_ControlCenter.getInstance().removeFragment(mContext, "twUserCenterDialog");
                        dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (isCode) {
            requestCode(text, callBack);
        } else {
            requestBind(text, callBack);
        }
    }

    private void startCountDown() {
        // The button stays unclickable while the timer runs, so only one countdown can be active
        // at a time.
        mCodeBtn.setClickable(false);
        // 60000 ms in steps of 1000 ms. Integer division floors the remainder, so the first tick
        // near 59999 ms shows 59, and the label counts down from there.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCodeBtn.setText(str("tw_send_second") + (millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                // Restores the plain label without a number and lets the code be requested again.
                mCodeBtn.setText(str("tw_send_second"));
                mCodeBtn.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops later ticks from touching mCodeBtn once its view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }
}
