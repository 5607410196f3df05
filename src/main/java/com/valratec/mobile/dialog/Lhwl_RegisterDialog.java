/*
 * Shows an account registration form whose layout and view ids are looked up by resource name,
 * checks the input on each tap of the register button, and sends a register request when every
 * check passes. Focus listeners only warn about short passwords; onClick holds the checks that
 * decide whether the request goes out. A reply whose "ret" is "1" saves the new account to the
 * stored login list, records the login type, reports the login with the server's uid, name and
 * session id, closes the dialog tagged "twLoginDialog", reports the registration event and
 * dismisses this dialog. Any other reply toasts the server's "msg" if it has one.
 */
package com.valratec.mobile.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_LoginControl;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.LoginInfo;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

public class Lhwl_RegisterDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Text copied into the account field during initView; with the default empty value the field
     * starts blank.
     */
    private CharSequence mAccountText = "";
    private EditText mRegisterAccount;
    private EditText mRegisterPassword;
    private EditText mRegisterPassword2;
    private CheckBox isAngreement;
    private Button mRegisterButton;
    ImageView tw_sdk_back_iv;
    private TextView hideformterm_tv,platformterm_tv;

    private String TAG = "Lhwl_RegisterDialog";

    @Override
    public String getLayoutId() {
        // Returned as a resource name, not an id; the view ids in initView are found by name
        // through UtilCom.getIdByName in the same way.
        return "layhwl_account_register_quick";
    }

    @Override
    public void initView(View view) {
        mRegisterAccount = view.findViewById(UtilCom.getIdByName("id", "tw_account_register_account"));
        mRegisterAccount.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRegisterPassword = view.findViewById(UtilCom.getIdByName("id", "tw_account_register_password"));
        mRegisterPassword.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRegisterPassword2 = view.findViewById(UtilCom.getIdByName("id", "tw_account_register_password2"));
        mRegisterPassword2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mRegisterPassword.setFocusable(true);
        mRegisterPassword2.setFocusable(true);
        mRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    Log.i(TAG, "mRegisterPassword have gb");
                } else {
                    Log.i(TAG, "mRegisterPassword no gb");
                }
            }
        });
        mRegisterPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    Log.i(TAG, "mRegisterPassword2 have gb");
                } else {
                    Log.i(TAG, "mRegisterPassword2 no gb");
                }
            }
        });
        mRegisterButton = view.findViewById(UtilCom.getIdByName("id", "tw_register_login_button"));
        mRegisterButton.setOnClickListener(this);
        mRegisterAccount.setText(mAccountText);
        // On focus loss this only warns and does not block the request. It measures the untrimmed
        // text, so "abc" (length 3) shows the tip, while six spaces pass here but fail the trimmed
        // length check in onClick.
        mRegisterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pwd = mRegisterPassword.getText().toString();
                    if (pwd.length() < 6) {
                        String pwdToast = UtilCom.getInfo().getCtx().getString(UtilCom.getIdByName("string", "tw_pwd_length_tip"));
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), pwdToast);
                    }
                }
            }
        });
        mRegisterPassword2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String pwd = mRegisterPassword2.getText().toString();
                    if (pwd.length() < 6) {
                        String pwdToast = UtilCom.getInfo().getCtx().getString(UtilCom.getIdByName("string", "tw_pwd_length_tip"));
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), pwdToast);
                    }
                }
            }
        });
        isAngreement = view.findViewById(UtilCom.getIdByName("id", "tw_account_register_is_agree"));
        isAngreement.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
        //返回按钮
        tw_sdk_back_iv = view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));
        // The back icon goes through this class's onClick, which dismisses the dialog when the
        // clicked view is tw_sdk_back_iv.
        tw_sdk_back_iv.setOnClickListener(this);
        //扩大按钮的触摸面积
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv, 10);

        hideformterm_tv = view.findViewById(UtilCom.getIdByName("id", "hideformterm_tv"));
        platformterm_tv = view.findViewById(UtilCom.getIdByName("id", "platformterm_tv"));
        // Each terms link passes a different code to showBigTextCommon: "2" for this view and "1"
        // for platformterm_tv.
        hideformterm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Lhwl_ControlCenter.getInstance().showBigTextCommon("2") ;
            }
        });
        platformterm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Lhwl_ControlCenter.getInstance().showBigTextCommon("1") ;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each failed check stores its message here, and one toast is shown at the end. The
        // request branch leaves it null, so no toast appears when the request is sent.
        Toast toast = null;
        // Checks run in a fixed order and only the first failure is reported: agreement box, empty
        // account, either password empty, trimmed passwords different, then trimmed length under
        // 6. For example, "abc" and "abc" pass the match check and then fail on length, while
        // "abc123" and "abc123 " match once trimmed.
        if (mRegisterButton == v) {
            if (!isAngreement.isChecked()) {
                toast = Toast.makeText(this.mContext, UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_aggre_auth")), Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(this.mRegisterAccount.getText())) {
                toast = Toast.makeText(this.mContext, UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_register_placehoder")), Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(this.mRegisterPassword.getText()) || TextUtils.isEmpty(this.mRegisterPassword2.getText())) {
                toast = Toast.makeText(this.mContext, UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_register_password")), Toast.LENGTH_SHORT);
            } else if (!this.mRegisterPassword2.getText().toString().trim().equals(this.mRegisterPassword.getText().toString().trim())) {
                // This uses the makeText overload that takes a string resource id, so the int from
                // getIdByName is resolved by Toast itself rather than through getString.
                toast = Toast.makeText(this.mContext, UtilCom.getIdByName("string", "tw_register_pwd_dif"), Toast.LENGTH_SHORT);
            } else if (this.mRegisterPassword.getText().toString().trim().length() < 6 || this.mRegisterPassword2.getText().toString().trim().length() < 6) {
                toast = Toast.makeText(this.mContext, UtilCom.getIdByName("string", "tw_pwd_length_tip"), Toast.LENGTH_SHORT);
            } else {
                //请求
                Lhwl_ControlCenter.getInstance().showDialog();
                // The account and password are trimmed before sending, matching the trimmed values
                // that passed the checks above. The callback receives the raw reply as a JSON
                // string.
                Lhwl_HttpRequestCenter.getInstance().doRegister(this.mRegisterAccount.getText().toString().trim(), this.mRegisterPassword.getText().toString().trim(), "1", new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String json) {
                        try {
                            Log.i(TAG, json);
                            // An empty reply is ignored without any message, and malformed JSON
                            // ends in the catch block below, so neither case dismisses the dialog.
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject object = new JSONObject(json);
                                if (!object.isNull("ret")) {
                                    // getString turns a numeric "ret" into text, so both 1 and "1"
                                    // count as success.
                                    if ("1".equals(object.getString("ret"))) {
                                        // "data" is read as a string and parsed again. This works
                                        // whether the server sends a nested object or a
                                        // JSON-encoded string.
                                        JSONObject data = new JSONObject(object.getString("data"));
                                        //向登录列表添加信息
                                        LoginInfo loginInfo = new LoginInfo();
                                        // The saved name comes from the server's "uname", not from
                                        // the typed account text.
                                        loginInfo.setU(data.getString("uname"));
                                        loginInfo.setP(mRegisterPassword.getText().toString().trim());
                                        // addLoginInfos needs the saved list loaded.
                                        Lhwl_ControlCenter.getInstance().getLoginInfos();
                                        Lhwl_ControlCenter.getInstance().addLoginInfos(loginInfo);
                                        String lLoginType = "1";//账号登录
                                        //记录登录方式
                                        Lhwl_Platform.getInstance().setLoginType(UtilCom.getInfo().getActivity(), lLoginType);
                                        //返回登录数据
                                        Lhwl_LoginControl.getInstance().loginSuccess(mContext, data.getString("uid"), data.getString("uname"), mRegisterPassword.getText().toString().trim(), data.getString("sessionid"), "1");
                                        // The login dialog is removed by its fragment tag before
                                        // this dialog dismisses itself, so neither stays on screen
                                        // after registering.
                                        Lhwl_ControlCenter.getInstance().removeFragment(mContext, "twLoginDialog");
                                        //注册事件上报
                                        Lhwl_AppsFlyerControl.getInstance().onTrackRegEvent(mContext);
                                        dismiss();
                                    } else {
                                        // A failed reply without "msg" gives the user no feedback.
                                        if(!object.isNull("msg")){
                                            Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            if (toast != null) {
                toast.show();
            }
        } else if (v == tw_sdk_back_iv) {
            dismiss();
        }
    }
}
