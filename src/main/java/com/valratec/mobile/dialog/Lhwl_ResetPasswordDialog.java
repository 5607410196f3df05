/*
 * Shows the final step of a password reset: the account name from the fragment arguments and two
 * new-password fields. On each tap of the change button it checks both fields and sends only the
 * new password. The checks run in order: empty, trimmed length under 6, second field empty and
 * short, then the two values must match, and a fast-click guard applies last. When the reply has
 * "ret" equal to "1", three earlier reset dialogs are removed by tag, the stored login entry for
 * the account gets the new password, and this dialog dismisses. The server's "msg" is toasted for
 * success and failure alike.
 */
package com.valratec.mobile.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.custom.CustProgressDialog;
import com.valratec.mobile.net.model.LoginInfo;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.DealTouchDelegate;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

public class Lhwl_ResetPasswordDialog extends BaseDialogFragment implements View.OnClickListener{
    private static com.valratec.mobile.dialog.Lhwl_ChangePsdDia defaultInstance;
    private TextView uname_tv;
    private EditText tw_input_newpsd_et,tw_input_newpsd_et2;
    private Button tw_change_psd_btn;
    private ImageView tw_sdk_back_iv;

    private Bundle bundle;
    private String TAG = "Lhwl_ResetPasswordDialog";

    /**
     * Set from the Activity in onAttach. It is used for the id lookups in initView and for the
     * reply toast, so it must be set before either runs.
     */
    private Context mContext;
    private CustProgressDialog mProgressdialog;

    private boolean isChanging = false;


    /**
     * Creates a Lhwl_ChangePsdDia the first time it is called, checking for null again inside a
     * lock on the Lhwl_StoredRecordsDialog class, and returns that same object on later calls.
     */
    public static com.valratec.mobile.dialog.Lhwl_ChangePsdDia getDefault() {
        if (defaultInstance == null) {
            synchronized (com.valratec.mobile.dialog.Lhwl_StoredRecordsDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new com.valratec.mobile.dialog.Lhwl_ChangePsdDia();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public String getLayoutId() {
        return "tw_set_password";
    }

    @Override
    public void initView(View view)
    {
        // Arguments may be absent. In that case uname_tv keeps its layout text, and that text is
        // what toChangePwd later receives as the account name.
        this.bundle = this.getArguments();

        tw_sdk_back_iv  =  view.findViewById(UtilCom.getIdByName("id", "tw_sdk_back_iv"));

        //扩大按钮的触摸面积
        DealTouchDelegate.expandViewTouchDelegateCom(tw_sdk_back_iv,10);
        tw_sdk_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        uname_tv = view.findViewById(UtilCom.getIdByName(mContext,"id", "uname_tv"));
        if(bundle!=null){
            String uname = bundle.getString("uname");
            uname_tv.setText(uname);
        }
        tw_input_newpsd_et = view.findViewById(UtilCom.getIdByName(mContext,"id", "tw_input_newpsd_et"));
        tw_input_newpsd_et2 = view.findViewById(UtilCom.getIdByName(mContext,"id", "tw_input_newpsd_et2"));
        tw_input_newpsd_et.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        tw_input_newpsd_et2.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        tw_change_psd_btn = view.findViewById(UtilCom.getIdByName(mContext,"id", "tw_change_psd_btn"));
        tw_change_psd_btn.setOnClickListener(this);

        // Warns when the field loses focus with fewer than 6 untrimmed characters. This is advice
        // only; onClick repeats the check on trimmed text.
        tw_input_newpsd_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String pwd = tw_input_newpsd_et.getText().toString();
                    if(pwd.length()<6){
                        String pwdToast = UtilCom.getInfo().getCtx().getString(UtilCom.getIdByName("string", "tw_new_pwd_length_tip"));
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), pwdToast);
                    }
                }
            }
        });
        tw_input_newpsd_et2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String pwd = tw_input_newpsd_et2.getText().toString();
                    if(pwd.length()<6){
                        String pwdToast = UtilCom.getInfo().getCtx().getString(UtilCom.getIdByName("string", "tw_new_pwd_length_tip"));
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), pwdToast);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each failed check toasts and returns, so only the first problem is shown. For example,
        // "12345 " is not empty, but it trims to length 5 and gets the length tip.
        if (v== tw_change_psd_btn) {
            if (TextUtils.isEmpty(tw_input_newpsd_et.getText())) {
                String tip = getActivity().getString(UtilCom.getIdByName(getActivity(), "string", "tw_input_password"));
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                return;
            }
            if (tw_input_newpsd_et.getText().toString().trim().length() < 6) {
                String tip = getActivity().getString(UtilCom.getIdByName(getActivity(), "string", "tw_new_pwd_length_tip"));
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(tw_input_newpsd_et2.getText())) {
                String tip = getActivity().getString(UtilCom.getIdByName(getActivity(), "string", "tw_input_password"));
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                return;
            }
            if (tw_input_newpsd_et2.getText().toString().trim().length() < 6) {
                String tip = getActivity().getString(UtilCom.getIdByName(getActivity(), "string", "tw_new_pwd_length_tip"));
                Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
                return;
            }
            //判断密码是否一致
            String tw_new_password = tw_input_newpsd_et.getText().toString().trim();
            if (!tw_new_password.equals(tw_input_newpsd_et2.getText().toString().trim())) {

                Toast.makeText(mContext, UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string","tw_two_pwd_dif")), Toast.LENGTH_SHORT).show();
                return;
            }
            //判断是否快速点击
            if (IsFastClickUtils.isFastClick(2000)) {
                Log.e(TAG, "多次点击，返回...................");
                return;
            }
            //请求修改密码
            toChangePwd(uname_tv.getText().toString(), tw_new_password);
        }

    }

    /**
     * Only newPwd is sent in the request. The uname argument carries the account name, used just for
     * the saved login entry after success.
     */
    private void toChangePwd(final String uname,final String newPwd) {

        Lhwl_ControlCenter.getInstance().showDialog();
        //修改密码
        Lhwl_HttpRequestCenter.getInstance().doForgetPwMailReset(newPwd,new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String json) {
                try{
                    if(!TextUtils.isEmpty(json)){
                        JSONObject jobj = new JSONObject(json);
                        // Nothing is shown and the dialog stays open unless the reply has both
                        // "ret" and "msg".
                        if (!jobj.isNull("ret") && !jobj.isNull("msg")) {

                            Toast.makeText(mContext, jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                            if(jobj.getString("ret").equals("1")){
                                // The three dialogs are removed by tag before this one dismisses,
                                // so the whole reset flow closes at once.
                                Lhwl_ControlCenter.getInstance().removeFragment(UtilCom.getInfo().getActivity(), "forgetpwcodeDialog");
                                Lhwl_ControlCenter.getInstance().removeFragment(UtilCom.getInfo().getActivity(), "forgetpwchooseDialog");
                                Lhwl_ControlCenter.getInstance().removeFragment(UtilCom.getInfo().getActivity(), "forgetpwaccountDialog");

                                //修改密码成功
                                //更新登录列表信息
                                LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setU(uname);
                                loginInfo.setP(newPwd);
                                // The saved list is loaded first, as in registration, and then the
                                // entry for uname is updated with the new password.
                                Lhwl_ControlCenter.getInstance().getLoginInfos();
                                Lhwl_ControlCenter.getInstance().updataLoginInfos(loginInfo);
                                dismiss();
                            }
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

}
