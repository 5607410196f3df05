/*
 * Turns a Facebook sign-in into a server login. initFaceBook must run first: it keeps the activity
 * and registers one callback, and the success path of that callback leads to autoLogin, as does a
 * remembered login when loginFacebook is called with isAutoLogin set. autoLogin sends the Facebook
 * user id, the Facebook token and the hashed device id to doThirdLogin. When the server answers
 * ret 1, it fills the shared Lhwl_UserInfo, records the login type, starts the float view,
 * notifies the game's listener and the trackers, and closes the twLoginDialog fragment. Every
 * failure ends in a toast or a log line only.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.f;
import com.facebook.h;
import com.facebook.k;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook login: the Facebook result comes back through Lhwl_Platform.fhwf_OnActivityResult
 * (CTRL_TYPE == CTRL_FACEBOOK), then the account logs in with the server as channel "3".
 */
public class Lhwl_FaceBookControl {
    private static final String TAG = "Lhwl_FaceBookControl";
    private static Lhwl_FaceBookControl mInstance;
    /**
     * Set only by initFaceBook, and it is the activity that loginFacebook opens the Facebook
     * screen on.
     */
    private Activity mActivity;
    private f callbackManager;

    public static Lhwl_FaceBookControl getInstance() {
        if (mInstance == null) {
            mInstance = new Lhwl_FaceBookControl();
        }
        return mInstance;
    }

    public void initFaceBook(Activity activity) {
        mActivity = activity;
        // Each call creates a new callbackManager, so calling initFaceBook again replaces the
        // object that setFacebookCallBack forwards to.
        callbackManager = f.a_2.a();
        LoginManager.getInstance().registerCallback(callbackManager, new h<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // A successful Facebook sign-in goes straight to the server login, using the
                // Facebook user id and token.
                autoLogin(result.getUserId(), result.getToken());
            }

            @Override
            public void onCancel() {
                Log.v(TAG, "facebook login cancel");
            }

            @Override
            public void onError(k error) {
                // The toast shows the localised tw_loginfail text with the error's own message
                // appended, with no separator between them.
                String msg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_loginfail")) + error.getMessage();
                ToastUtils.toastShow(UtilCom.getInfo().getActivity(), msg);
            }
        });
    }

    /**
     * isAutoLogin reuses the current Facebook login without showing the Facebook screen.
     */
    public void loginFacebook(boolean isAutoLogin) {
        // This is set before either branch so that Lhwl_Platform routes the next activity result
        // to this class.
        Lhwl_Platform.CTRL_TYPE = Lhwl_Platform.CTRL_FACEBOOK;
        LoginResult current = LoginManager.getInstance().getCurrentLogin();
        // If isAutoLogin is false, or there is no remembered login, the Facebook screen is shown.
        // A remembered login skips the screen and the server login starts at once.
        if (isAutoLogin && current != null) {
            autoLogin(current.getUserId(), current.getToken());
            return;
        }
        LoginManager.getInstance().logIn(mActivity);
    }

    /**
     * Passes the result unchanged to callbackManager.a. If initFaceBook has not run,
     * callbackManager is null and this line throws NullPointerException.
     */
    public void setFacebookCallBack(int requestCode, int resultCode, Intent data) {
        callbackManager.a(requestCode, resultCode, data);
    }

    public void facebookLogout() {
        // Only the Facebook side is signed out; the Lhwl_UserInfo fields that autoLogin filled
        // keep their values.
        LoginManager.getInstance().logOut();
    }

    /**
     * Builds the JSON body for doThirdLogin. openUid is the hashed device id, and
     * token_for_business is always sent empty.
     */
    private String getOversLoginParam(String openId, String openToken, String openUid) {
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

    private void autoLogin(String openId, String accessToken) {
        // The device id comes from Lhwl_ApplicationContext through encryptUDID, so setUdid must
        // have run before this, or the hash is taken of the empty default.
        String param = getOversLoginParam(openId, accessToken, BaseService.encryptUDID());
        Lhwl_HttpRequestCenter.getInstance().doThirdLogin(param, "3", new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String jsonMsg) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonMsg);
                    // Any ret other than 1 shows the server's msg. If ret, data or a needed field
                    // is missing, a JSONException is thrown, which is only logged, so the user
                    // sees nothing.
                    if (jsonObject.getInt("ret") == 1) {
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        String um_user_name = dataJson.getString("username");
                        // An empty username counts as a failure: a network-error toast is shown
                        // and Lhwl_UserInfo is left unchanged.
                        if (TextUtils.isEmpty(um_user_name)) {
                            String msg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_network_error"));
                            ToastUtils.toastShow(UtilCom.getInfo().getCtx(), msg);
                            return;
                        }
                        // sdkUserID is stored twice, once as the uid and once as the third uid.
                        Lhwl_UserInfo.getInstance().setUid(dataJson.getString("sdkUserID"));
                        Lhwl_UserInfo.getInstance().setUserName(um_user_name);
                        Lhwl_UserInfo.getInstance().setToken(dataJson.getString("token"));
                        Lhwl_UserInfo.getInstance().setThirdUid(dataJson.getString("sdkUserID"));
                        Lhwl_UserInfo.getInstance().setType(dataJson.getString("type"));

                        // All steps after this use the activity held by UtilCom, not mActivity.
                        final Activity activity = UtilCom.getInfo().getActivity();
                        Lhwl_Platform.getInstance().setLoginType(activity, "3");
                        // runOnUiThread makes sure the float view is created on the UI thread,
                        // whichever thread delivers this callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Lhwl_FloatView.getInstance().startFloatView(activity);
                            }
                        });

                        // The listener receives the same Lhwl_UserInfo object that was just
                        // filled. The bind query and the success tip follow, in this order.
                        Lhwl_CallBack.getInstance().getCallBackListener().onLoginResult(Lhwl_UserInfo.getInstance());
                        Lhwl_CallBack.getInstance().queryBindResult();
                        Lhwl_ControlCenter.getInstance().showLoginSuccessTip();

                        // The af_login event and upAdjustInfo(2) are both recorded for this one
                        // login.
                        Lhwl_AppsFlyerControl.getInstance().onTrackLoginEvent(activity);
                        Lhwl_ControlCenter.getInstance().upAdjustInfo(2);

                        // The login dialog is closed last, after the user data and all callbacks
                        // are done.
                        Lhwl_ControlCenter.getInstance().removeFragment(activity, "twLoginDialog");
                    } else {
                        ToastUtils.toastShow(UtilCom.getInfo().getCtx(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
