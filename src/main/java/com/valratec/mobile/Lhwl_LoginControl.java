/*
 * Coordinates login: singleton access, device-id setup, picking the account to prefill, and
 * recording a successful login. loginSuccess stores uid, token and type in the Lhwl_UserInfo
 * singleton, which HttpParamsCommon reads for "uid" and "phpsessid". It also saves the account to
 * preferences, where getLastLoginInfo later reads it back, then starts the float view and fires
 * the result callbacks. The dialog and handler are static, so every caller shares them.
 */
package com.valratec.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.valratec.mobile.dialog.Lhwl_LoginDialog;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.context.Lhwl_ApplicationContext;
import com.valratec.mobile.net.model.LoginInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.ImageUtils;

import java.util.List;

public class Lhwl_LoginControl {
    private static final String TAG = "Lhwl_LoginControl";
    private static Lhwl_LoginControl mLoginControl;
    private static Lhwl_LoginDialog mLoginDialog;
    private static Handler mHandler;

    private Lhwl_LoginControl() {

    }

    public static void clearAllDialog() {
        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }
    }

    /**
     * Created on the first call and reused after that.
     */
    public static Lhwl_LoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new Lhwl_LoginControl();
        }
        return mLoginControl;
    }


    public void init(Context context) {

        try {
            // Every Throwable is swallowed, including Errors, so init never fails and the udid may
            // simply stay unset.
            Lhwl_ApplicationContext.shareContext().setUdid(context);

        } catch (Throwable e) {
            // failures while setting the device id are ignored
        }

    }


    /**
     * The account saved in preferences wins. Only when it is empty is the first list entry used,
     * and if both are missing a fresh empty LoginInfo comes back, never null. Example: no saved
     * account and a list [a, b] returns a itself.
     */
    public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> loginInfo) {
        LoginInfo loginInfoModel = new LoginInfo();
        String account = ImageUtils.getStringKeyForValue(context, "overssdk_account");
        String password = ImageUtils.getStringKeyForValue(context, "overssdk_password");
        if (!TextUtils.isEmpty(account)) {
            loginInfoModel.setU(account);
            loginInfoModel.setP(password);
        } else {
            // fall back to the most recent entry of the saved list (kept newest first)
            if (loginInfo!= null && loginInfo.size() > 0) {
                loginInfoModel = loginInfo.get(0);
                Log.i(TAG, "u:" + loginInfoModel.getU() + ", ");
            }
        }
        return loginInfoModel;

    }


    /**
     * The user singleton is filled before the callbacks fire, so listeners and later requests see
     * the new uid and token. The context must be an Activity, because of the cast below, which
     * runs after the preferences are already written.
     */
    public void loginSuccess(Context context, String uid, String uname, String pass, String phpsessid, String type) {

        android.util.Log.v("ls","u"+uid);
        Lhwl_UserInfo.getInstance().setUid(uid);
        Lhwl_UserInfo.getInstance().setUserName(uname);
        Lhwl_UserInfo.getInstance().setToken(phpsessid);
        Lhwl_UserInfo.getInstance().setType(type);
        ImageUtils.setSharePreferences(context, "overssdk_account", uname);
        ImageUtils.setSharePreferences(context, "overssdk_password", pass);
        // The checkbox value kept under the temp key becomes the stored auto-login flag.
        Boolean autoLogin = ImageUtils.getStringKeyForBoolValue(context, "overssdk_checkbox_stute_temp");
        ImageUtils.setSharePreferences(context, "overssdk_is_auto_login", autoLogin.booleanValue());
        startFloatViewService((Activity) context);
        Lhwl_CallBack.getInstance().onLoginResult();
        Lhwl_CallBack.getInstance().queryBindResult();

        Lhwl_AppsFlyerControl.getInstance().onTrackLoginEvent(context);



    }

    private void startFloatViewService(final Activity activity) {
        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise, so loginSuccess can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lhwl_FloatView.getInstance().startFloatView(activity);
            }
        });

    }


    /**
     * Held statically for other classes; nothing in this class reads or posts to it.
     */
    public static Handler getmHandler() {
        return mHandler;
    }

    public static void setmHandler(Handler mHandler) {
        Lhwl_LoginControl.mHandler = mHandler;
    }

}
