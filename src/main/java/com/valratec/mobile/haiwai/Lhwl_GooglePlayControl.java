/*
 * Completes Google sign-in by turning the result into a login on the own server.
 * handleSignInResult counts results, keeps the account in the static field and calls updateUI.
 * updateUI stores the account id in shared preferences and calls autoLogin, which sends the id,
 * the literal string token and the encrypted device id as login type 4. On success it fills
 * Lhwl_UserInfo, starts the float view, notifies listeners and closes the login dialog. getGAid
 * caches the advertising id once a lookup returns a non-empty value.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.f;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

public class Lhwl_GooglePlayControl {

    String TAG = "Lhwl_GooglePlayControl";

    /**
     * Static and set only on a successful sign-in result; updateUI dereferences it, so updateUI
     * must not run before a success has stored it.
     */
    public static GoogleSignInAccount account;

    /**
     * Incremented for every non-null sign-in result and never reset in this class, so the retry in
     * handleSignInResult can happen only for the very first result.
     */
    public int loginCount=0;

    private String GAID="";
    private ProgressDialog loadingDialog = null;

    private static Lhwl_GooglePlayControl mInstance;

    private Lhwl_GooglePlayControl(){

    }


    public static Lhwl_GooglePlayControl getInstance() {
        if (mInstance == null) {

            mInstance = new Lhwl_GooglePlayControl();
        }

        return mInstance;
    }




    private String getOversLoginParam(String openId, String openToken, String openUid) {
        // A failed put is only printed, and the partly filled object is still serialised and
        // returned; token_for_business is always an empty string.
        JSONObject data = new JSONObject();
        try {
            data.put("openid", openId);
            data.put("access_token", openToken);
            data.put("uuid", openUid);
            data.put("token_for_business", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    private void hideProgressDialog(Activity activity) {
        // Calling with no dialog open does nothing; the field is cleared after dismissal so
        // showProgressDialog can open a new one.
        if (this.loadingDialog == null) {
            return;
        }
        this.loadingDialog.dismiss();
        this.loadingDialog = null;
    }

    private void showProgressDialog(Activity activity, String msg) {
        // Returns early while a dialog exists, so a second message never replaces the first. The
        // dialog cannot be cancelled by the user, and only hideProgressDialog dismisses it in this
        // class.
        if (this.loadingDialog != null) {
            return;
        }
        this.loadingDialog = new ProgressDialog(activity);
        // 设置进度条样式为无限样式
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(msg);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        loadingDialog.show();
    }

    private void startFloatViewService(final Activity context) {
        // Starts the float view on context's UI thread, whatever thread calls this method.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lhwl_FloatView.getInstance().startFloatView(context);
            }
        });
    }

    public void autoLogin(String openId, String accessToken) {
        String param = getOversLoginParam(openId, accessToken, BaseService.encryptUDID());
        Lhwl_HttpRequestCenter.getInstance().doThirdLogin(param, "4", new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String jsonMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonMsg);
                    // Only ret equal to 1 counts as success; any other value shows the server's
                    // msg as a toast. A missing field throws JSONException, which is only printed,
                    // and any setters that already ran stay applied.
                    if (jsonObject.getInt("ret") == 1) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String um_user_name = dataJson.getString("username");
                        // A blank username is treated as a network error and stops before any user
                        // state is written.
                        if(TextUtils.isEmpty(um_user_name)){
                            String msg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string","tw_network_error"));
                            ToastUtils.toastShow(UtilCom.getInfo().getCtx(), msg);
                            return;
                        }
                        // sdkUserID fills both the uid and the third-party uid.
                        String um_user_id = dataJson.getString("sdkUserID");
                        Lhwl_UserInfo.getInstance().setUid(um_user_id);
                        Lhwl_UserInfo.getInstance().setUserName(um_user_name);
                        String um_token = dataJson.getString("token");
                        Lhwl_UserInfo.getInstance().setToken(um_token);
                        String third_user_id = dataJson.getString("sdkUserID");
                        Lhwl_UserInfo.getInstance().setThirdUid(third_user_id);
                        String um_type = dataJson.getString("type");
                        Lhwl_UserInfo.getInstance().setType(um_type);

                        // Runs only after the user info is stored. Login type 4 is saved first,
                        // then the float view, the login listener, the bind query, the success
                        // tip, AppsFlyer tracking and upAdjustInfo(2) follow in this order, and
                        // the login dialog is closed last.
                        Lhwl_Platform.getInstance().setLoginType(UtilCom.getInfo().getActivity(), "4");

                        // 显示悬浮窗
                        startFloatViewService(UtilCom.getInfo().getActivity());

                        // 通知登录结果
                        Lhwl_CallBack.getInstance().getCallBackListener().onLoginResult(Lhwl_UserInfo.getInstance());
                        Lhwl_CallBack.getInstance().queryBindResult();
                        Lhwl_ControlCenter.getInstance().showLoginSuccessTip();


                        Lhwl_AppsFlyerControl.getInstance().onTrackLoginEvent(UtilCom.getInfo().getActivity());
                        Lhwl_ControlCenter.getInstance().upAdjustInfo(2);

                        // 关闭登录界面
                        Lhwl_ControlCenter.getInstance().removeFragment(UtilCom.getInfo().getActivity(), "twLoginDialog");

                    } else {
                        // 登录失败
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getGAid() {

        // An empty lookup result is not cached, so the next call asks Lhwl_AdvertisingIdClient
        // again.
        if (!TextUtils.isEmpty(GAID)) {
            return GAID;
        }

        GAID = Lhwl_AdvertisingIdClient.doGoogleAdId();

        return GAID;
    }



    /**
     * Google play 登录结果
     *
     * @param result
     */
    public void handleSignInResult(f result) {

        if (result != null) {

            // Counted before success is checked, so successful and failed results both advance
            // loginCount.
            loginCount = loginCount + 1;

            // result.c() decides success, and only then is the account taken from result.a().
            if (result.c()) {
                account = result.a();
                updateUI();
            } else {

                // login fail
                if(result.b().e()==8){

                    // When the status code is 8, fhwf_googlelogin(false) is called only if this is
                    // the first counted result; later results with that code are only logged. Any
                    // other code shows tw_loginfail with the code appended, e.g. code 12 ends the
                    // toast with code=12.
                    if(loginCount==1){
                        Lhwl_Platform.getInstance().fhwf_googlelogin(false);
                    }

                }else{

                    String msg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string","tw_loginfail"))+"code="+result.b().e();
                    ToastUtils.toastShow(UtilCom.getInfo().getActivity(), msg);
                }

                Log.w(TAG, "handleSignInResult result= faile loginCount="+loginCount + result.b().a()+" "+result.b().e());
            }

        } else {

            Log.w(TAG, "handleSignInResult result= null ");
        }
    }

    /**
     * 更新 UI
     */
    public void updateUI() {
        // Requires account to be non-null. The account id and the literal string token are saved
        // under the overssdk_google keys, and the same pair is passed to autoLogin.
        String id = account.a();

        ImageUtils.setSharePreferences(UtilCom.getInfo().getActivity(), "overssdk_google_uid", id);
        ImageUtils.setSharePreferences(UtilCom.getInfo().getActivity(), "overssdk_google_token", "token");

        autoLogin(id, "token");
    }


}
