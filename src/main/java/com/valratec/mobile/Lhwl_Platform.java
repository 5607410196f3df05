/*
 * Singleton entry point through which a game drives the SDK: initialization, login (manual or
 * automatic by stored type), account switch, logout, payment, role data submission, customer
 * service, user center, sharing and forwarding of Activity results and lifecycle events. Most
 * methods first apply a fast-click window, a logged-in check (non-empty uid from Lhwl_UserInfo) or
 * the isAPPinit flag, and then delegate to other singletons such as Lhwl_ControlCenter,
 * Lhwl_CallBack and the Facebook and Google controls. fhwf_InitSDK registers the game's listener
 * with Lhwl_CallBack, which the login, logout and pay paths here then call into. Static state is
 * shared across calls: CTRL_TYPE picks how fhwf_OnActivityResult routes a result, and
 * GETORDER_STATU holds back a second order request.
 */
package com.valratec.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.a_2;
import com.valratec.mobile.activity.Lhwl_LoginGooglePlay;
import com.valratec.mobile.base.Lhwl_AppInfo;
import com.valratec.mobile.base.Lhwl_CommonFunctionUtils;
import com.valratec.mobile.billing2.GooglePlay2;
import com.valratec.mobile.camearAndphoto.CamearPhotoControl;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.haiwai.GooglePlayInAppReview;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.haiwai.Lhwl_FaceBookControl;
import com.valratec.mobile.haiwai.Lhwl_FaceBookGameRequestDialog;
import com.valratec.mobile.haiwai.Lhwl_FaceBookShareControl;
import com.valratec.mobile.haiwai.Lhwl_FirebaseControl;
import com.valratec.mobile.haiwai.Lhwl_GooglePlayControl;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.model.Lhwl_UserExtraData;
import com.valratec.mobile.net.net.DomainName;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.orderSyn.Budan;
import com.valratec.mobile.statistics.util.Util;
import com.valratec.mobile.utils.Head_Image_deal;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.TwSPUtils;
import com.valratec.mobile.utils.UtilCom;

/**
 * All callers share one instance from getInstance; the constructor is private, so no other
 * instance can be made.
 */
public class Lhwl_Platform {
    /**
     * Created on the first getInstance call and then returned on every later call.
     */
    private static Lhwl_Platform commplatform;
    private boolean isFaceBook = false;
    private Dialog mDialog = null;
    /**
     * Records which flow last expected an Activity result; fhwf_OnActivityResult switches on it.
     * -1 matches no case. Within this class only fhwf_googlelogin assigns it.
     */
    public static int CTRL_TYPE = -1;
    public static final int CTRL_PAY = 1;
    public static final int CTRL_LOGIN = 2;
    /**
     * These three request codes double as CTRL_TYPE values; fhwf_OnActivityResult hands results to
     * CamearPhotoControl when CTRL_TYPE holds one of them.
     */
    public static final int CODE_CAMERA_REQUEST = 21;
    public static final int CODE_GALLERY_REQUEST = 22;
    public static final int CODE_RESULT_REQUEST = 23;
    public static final int SCREEN_CAPTURE = 99;
    private String version = "this SDK version is V1.0.0";
    /**
     * Orientation codes; fhwf_SetScreenOrientation forwards its int to Lhwl_ControlCenter without
     * checking it against these.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;
    public static final int CTRL_FACEBOOK = 10;
    public static final int CTRL_GOOGLELOGIN = 11;
    public static final int CTRL_FACEBOOK_GAMEREQUEST = 30;
    public static final int CTRL_FACEBOOK_SHARE = 31;
    Lhwl_LoginGooglePlay loginGooglePlay;
    /**
     * Order states for GETORDER_STATU. fhwf_Pay sets GETORDER_BEGIN and refuses new orders while
     * it stays at that value.
     */
    public static final int GETORDER_BEGIN = 3;
    public static final int GETORDER_END = 4;
    public static final int PAY_BEGIN = 5;
    public static final int PAY_END = 6;
    /**
     * Starts at 0, which differs from GETORDER_BEGIN, so the first fhwf_Pay call goes through.
     */
    public static int GETORDER_STATU;
    public static int PAY_STUTE = -2;
    /**
     * Replaced by each fhwf_SubmitExtendData call, including calls made while no user is logged
     * in.
     */
    public Lhwl_UserExtraData mExtraData = new Lhwl_UserExtraData();
    public boolean isOpenFloatView = false;
    private String TAG = "Twplatform";
    /**
     * Gate for fhwf_switchAccount and fhwf_chooselogin; while false they show the init tip and
     * start init instead. fhwf_OnDestroy sets it back to false.
     */
    public boolean isAPPinit = false;
    public static int sdkType = 1;
    public static int tongJiType = 1;
    public boolean isEventTrack = true;
    public int giftLevel = 1;
    public boolean isOpenAppsFLyer = true;

    private Lhwl_Platform() {

    }

    public static Lhwl_Platform getInstance() {
        if (commplatform == null) {
            commplatform = new Lhwl_Platform();
        }
        return commplatform;
    }

    public boolean isFaceBook() {
        return isFaceBook;
    }

    public void setFaceBook(boolean isFaceBook) {
        this.isFaceBook = isFaceBook;
    }
    /**
     * Lets fhwf_chooselogin try automatic login at most once per instance; nothing in this class
     * resets it, so later automatic requests open the login UI.
     */
    public int iAutoLogincount = 0;

    /**
     * Sets up the SDK in order: app info from manifest metadata, login UI, install event, callback
     * listener, billing, image paths, domain, Firebase token and in-app review.
     */
    public void fhwf_InitSDK(final Activity context, Lhwl_CallBack.TwCallBackListener callBackListener) {
        DomainName.getInstance();

        // The app info is handed to Lhwl_ControlCenter before the other modules are initialized.
        initAppInfo(context);


        //设置登录模块全局UI
        Lhwl_LoginControl.getInstance().init(context);

        //激活 install
        String lastInstall = ImageUtils.getStringKeyForValue(context, "overssdk_install");
        //未记录过安装时上报 install
        if (TextUtils.isEmpty(lastInstall) || !lastInstall.equals("1")) {
            // The install event fires whenever the stored "overssdk_install" value is not "1";
            // this method does not write that key, so it repeats until something else stores "1".
            Lhwl_ControlCenter.getInstance().eventTrack(context, "install");
        }
        // Kept in the loginGooglePlay field; fhwf_googlelogin reaches the login object through
        // Lhwl_LoginGooglePlay.getInstent() rather than this field.
        loginGooglePlay = new Lhwl_LoginGooglePlay(context);
        // The game's listener is registered here, so login, logout and pay results reported via
        // Lhwl_CallBack reach it only after this line has run.
        Lhwl_CallBack.getInstance().setOversCallback(context, callBackListener);

        UtilCom.setIsOpenBuglyLog(false);

        GooglePlay2.getInstance().initGoogle(context);
        ImageUtils.setImageFilePath(context);
        //输出基本信息
        Lhwl_BaseInfo.paramOut();

        DomainName.getInstance().init(context);
        Lhwl_FirebaseControl.getInstance().getMsgToken(true);

        GooglePlayInAppReview.getInstance().init(context);

    }

    /**
     * 游戏自动登陆接口
     *
     * @param context
     * @return
     */
    public boolean fhwf_IsAutoLogin(Context context) {
        return Lhwl_ControlCenter.getInstance().isAutoLogin(context);
    }

    /**
     * 登陆认证
     */
    public void fhwf_Login(Activity activity) {

        // Without network the call returns here with no toast or callback.
        if (!Lhwl_CommonFunctionUtils.isNetWorkAvailable(activity)) {
            return;
        }

        if (activity == null) {
            Log.e(TAG, "activity. null");
            return;
        }
        // The actual login UI and flow are handled by Lhwl_CallBack.oversLogin.
        Lhwl_CallBack.getInstance().oversLogin(activity);
    }

    /**
     * 游戏内切换帐号
     */
    public void fhwf_switchAccount(final Activity context) {
        // Calls within 300 ms of the previous one are dropped with only a log line.
        if (IsFastClickUtils.isFastClick(300L)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        // Before init, the user sees the init tip and init is started; the switch is not queued,
        // so the game has to call again afterwards.
        if (!isAPPinit) {
            Toast.makeText(context, context.getString(UtilCom.getIdByName(context, "string", "tw_init_tip")), Toast.LENGTH_SHORT).show();
            Lhwl_ControlCenter.getInstance().doInit(context);
            return;
        }
        Lhwl_CallBack.getInstance().onSwitchAccountResult(context);
    }

    /**
     * 登出接口
     */
    public void fhwf_Logout(Activity activity) {
        Log.v("twplatform", "fhwf_Logout  1");
        Lhwl_CallBack.getInstance().logout(activity);
    }

    /**
     * Unlike the Activity overload, this one goes straight to Lhwl_ControlCenter and reports
     * through the supplied listener.
     */
    public void fhwf_Logout(Context context, OversCallBackListener.OnCallbackListener listener) {
        Lhwl_ControlCenter.getInstance().logout(context, listener);
    }

    public void fhwf_Register(Context content) {
        Lhwl_ControlCenter.getInstance().register(content);
    }

    public void fhwf_showCustomerService(final Activity context) {
        if (IsFastClickUtils.isFastClick(300L)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (context == null) {
            Log.e(TAG, "context. null");
            return;
        }
        // Toasts and the customer-service view are shown from the UI thread, so the work is posted
        // there.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
                    Lhwl_ControlCenter.getInstance().showKF(context);
                    //设置气泡为已读
                    Lhwl_UserInfo.getInstance().setIsUnread("0");
                    // Redraws the float view's red dot after the unread flag was cleared to "0".
                    Lhwl_FloatView.getInstance().showRedView();

                } else {
                    String msg = context.getString(UtilCom.getIdByName(context, "string", "tw_please_login"));
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same guards as customer service: fast-click window, null check, then the user center opens
     * only for a logged-in uid, otherwise a please-login toast.
     */
    public void fhwf_showUserCenter(final Activity context) {
        if (IsFastClickUtils.isFastClick(300L)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (context == null) {
            Log.e(TAG, "context. null");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
                    Lhwl_ControlCenter.getInstance().showUserCenter(context);
                } else {
                    String msg = context.getString(UtilCom.getIdByName(context, "string", "tw_please_login"));
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Places an order for the logged-in user. Within a 1000 ms window a repeat call only shows the
     * do-not-order toast.
     */
    public void fhwf_Pay(Activity activity, Lhwl_PayParams params) {
        if(IsFastClickUtils.isFastClick(1000)) {
            Toast.makeText(activity,activity.getString(UtilCom.getIdByName(activity,"string","tw_donot_order")),Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
            // User name, game id and platform "Android" are written into the caller's params
            // object before it is passed on.
            params.setUserName(Lhwl_UserInfo.getInstance().getUserName());
            params.setGameId(Lhwl_BaseInfo.gAppId);
            params.setPlat("Android");
            // Only one order may be in progress: the first call sets GETORDER_BEGIN and pays;
            // another call while it still equals GETORDER_BEGIN shows the toast. This method never
            // clears the state itself.
            if (GETORDER_STATU != GETORDER_BEGIN) {
                GETORDER_STATU = GETORDER_BEGIN;
                Lhwl_CallBack.getInstance().doPay(activity, params);
            } else {
                Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_donot_order")), Toast.LENGTH_SHORT).show();
            }
            // Logged whether the order was started or refused.
            Log.i(TAG,"params.getPruductId()  :  " + params.getPruductId());

        } else {
            Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_please_login")), Toast.LENGTH_SHORT).show();
        }
    }

    public void fhwf_utc(Activity activity) {
        Lhwl_ControlCenter.getInstance().enterGmtUTCDialog(activity);
    }

    /**
     * 向服务器提交游戏数据接口
     *
     * @param extraData
     */
    public void fhwf_SubmitExtendData(Lhwl_UserExtraData extraData) {

        // Saves the data locally in preferences, reports it to the server and sets Firebase
        // properties, all only when a uid is logged in.
        mExtraData = extraData;
        if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {

            com.valratec.mobile.log.Log.i(TAG, "dataType : " + extraData.getDataType());
            // Each preference key either takes the new value or is removed, so stored role and
            // server data always mirror the latest submission; submitting roleId "r1" and then
            // null leaves no "roleId" key.
            if (extraData.getRoleId() != null) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleId", extraData.getRoleId());
            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleId");

            }
            if (extraData.getRoleName() != null) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleName", extraData.getRoleName());
            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleName");

            }
            // A serverId of 0 counts as absent and removes the stored key rather than saving 0.
            if (extraData.getServerId() != 0) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverId", extraData.getServerId());
            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverId");

            }
            if (extraData.getServerName() != null) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverName", extraData.getServerName());
            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverName");

            }

            // The literal "1" is passed as the third argument on every upload.
            Lhwl_ControlCenter.getInstance().upDataToServer(extraData.getDataType(),
                    Lhwl_BaseInfo.gAppId,
                    "1", extraData.getServerId(),
                    extraData.getServerName(), Lhwl_UserInfo.getInstance().getUid(),
                    extraData.getRoleId(),
                    extraData.getRoleName(),
                    extraData.getRoleLevel(),
                    extraData.getMoneyNum());
            // Only data type 3 starts Budan.startSynOrder(1); other types just upload.
            if (extraData.getDataType() == 3) {
                Budan.getInstance().startSynOrder(1);
            }

            // The Firebase user id and role properties are set on every submission; the role level
            // is turned into text by appending "".
            Lhwl_FirebaseControl.getInstance().setUserId(Lhwl_UserInfo.getInstance().getUid());
            Lhwl_FirebaseControl.getInstance().setUserProperty("roleid", extraData.getRoleId());
            Lhwl_FirebaseControl.getInstance().setUserProperty("rolename", extraData.getRoleName());
            Lhwl_FirebaseControl.getInstance().setUserProperty("rolelevel", extraData.getRoleLevel() + "");
        }

    }

    /**
     * activity结果返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void fhwf_OnActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes a result by the static CTRL_TYPE rather than mainly by requestCode.
        com.valratec.mobile.log.Log.i(TAG, "fhwf_OnActivityResult");
        com.valratec.mobile.log.Log.i(TAG, "CTRL_TYPE : " + CTRL_TYPE);
        // The Google branch wins whenever CTRL_TYPE is not CTRL_PAY and either CTRL_TYPE is
        // CTRL_GOOGLELOGIN or requestCode is 9001. With CTRL_TYPE 10 and requestCode 9001 the
        // result goes to Google, not Facebook; with CTRL_TYPE 1 and requestCode 9001 it falls into
        // the switch, where the pay case does nothing.
        if (CTRL_TYPE != CTRL_PAY && (CTRL_TYPE == CTRL_GOOGLELOGIN || requestCode == 9001)) {
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            com.google.android.gms.auth.api.signin.f result = a_2.h.a(data);
            Lhwl_GooglePlayControl.getInstance().handleSignInResult(result);
            return;
        }
        // Because the switch tests CTRL_TYPE, the photo cases match only when CTRL_TYPE itself
        // holds 21, 22 or 23; requestCode is then passed through unchanged.
        switch (CTRL_TYPE) {
            case CTRL_PAY:
                break;
            case CTRL_FACEBOOK:
                Lhwl_FaceBookControl.getInstance().setFacebookCallBack(requestCode, resultCode, data);
                break;
            case CTRL_FACEBOOK_GAMEREQUEST:
                // With no callback manager on the game-request dialog the result is dropped.
                if (Lhwl_FaceBookGameRequestDialog.getInstance().callbackManager == null) {
                    return;
                }
                Lhwl_FaceBookGameRequestDialog.getInstance().callbackManager.a(requestCode, resultCode, data);
                break;
            case CTRL_FACEBOOK_SHARE:
                // Same null guard for the share control's callback manager.
                if (Lhwl_FaceBookShareControl.getInstance().callbackManager == null) {
                    return;
                }
                Lhwl_FaceBookShareControl.getInstance().callbackManager.a(requestCode, resultCode, data);
                break;
            case CODE_GALLERY_REQUEST:
            case CODE_CAMERA_REQUEST:
            case CODE_RESULT_REQUEST:
                CamearPhotoControl.getInstance().onActivityResult(requestCode,resultCode,data);
                break;
            default:
                break;
        }
    }

    public void fhwf_OnConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 游戏生命周期onPause
     */
    public void fhwf_OnPause(Activity activity) {
    }

    public void fhwf_OnSaveInstanceState(Bundle outState) {
    }

    /**
     * 游戏生命周期onResume
     */
    public void fhwf_OnResume(Activity activity) {
    }

    /**
     * The value is not validated here.
     */
    public void fhwf_SetScreenOrientation(int orientaion) {
        Lhwl_ControlCenter.getInstance().setScreenOrientation(orientaion);
    }

    /**
     * 游戏生命周期onRestart
     */
    public void fhwf_OnRestart() {

    }

    /**
     * 游戏生命周期onStop
     */
    public void fhwf_OnStop() {

    }

    /**
     * 游戏生命周期onDestroy
     */
    public void fhwf_OnDestroy(Activity activity) {
        // Tears down the float view and billing, then clears isAPPinit so login and account switch
        // ask for init again.
        Lhwl_FloatView.getInstance().onDestroyFloatView();
        GooglePlay2.getInstance().onDestroy(activity);
        Lhwl_Platform.getInstance().isAPPinit = false;
    }

    /**
     * 收到当前用户的新消息时显示红点
     */
    public void fhwf_OnNewIntent(Intent intent) {
        // The red dot is shown only when the intent extras carry a non-empty "uid" equal to the
        // logged-in uid; with extras uid "42" and current uid "42" the unread flag becomes "1".
        if (intent.getExtras() != null && intent.getExtras().size() > 0) {
            if (intent.getExtras().containsKey("uid")) {
                String intentUid = intent.getExtras().getString("uid");
                String currentUid = Lhwl_UserInfo.getInstance().getUid();
                if (!TextUtils.isEmpty(intentUid) && !TextUtils.isEmpty(currentUid)) {
                    Log.d(TAG, "fu: newintent " + intentUid + " u: " + currentUid);
                    if (Lhwl_UserInfo.getInstance().getUid().equals(intentUid)) {
                        Lhwl_UserInfo.getInstance().setIsUnread("1");
                        Lhwl_FloatView.getInstance().showRedView();
                    }
                }
            }
        }
    }

    /**
     * Sets CTRL_TYPE first so the sign-in result is routed to Lhwl_GooglePlayControl by
     * fhwf_OnActivityResult.
     */
    public void fhwf_googlelogin(boolean isAutoLogin) {
        CTRL_TYPE = CTRL_GOOGLELOGIN;
        // The float view is destroyed before any Google login starts.
        if (Lhwl_FloatView.getInstance() != null) {
            Lhwl_FloatView.getInstance().onDestroyFloatView();
        }
        if (isAutoLogin) {
            // Automatic login needs both the stored Google uid and token to be non-empty; if
            // either is missing, or isAutoLogin is false, the interactive login below runs
            // instead.
            String openId = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(), "overssdk_google_uid");
            String accessToken = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(), "overssdk_google_token");
            if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken)) {
                Lhwl_GooglePlayControl.getInstance().autoLogin(openId, accessToken);
                return;
            }
        }
        Lhwl_LoginGooglePlay.getInstent().login();
    }

    public void fhwf_startFloatViewService(final Activity context) {
        // The float view is started from the UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lhwl_FloatView.getInstance().startFloatView(context);
            }
        });
    }


    /**
     * Forwards straight to the password-recovery view of Lhwl_ControlCenter.
     */
    public void fhwf_EnterForgetPwdCenter(Context context) {
        Lhwl_ControlCenter.getInstance().enterForgetPwAccountCenter(context);
    }

    /**
     * Facebook setup is left to the game to call; fhwf_InitSDK does not call it.
     */
    public void twInitFacebook(Activity activity) {
        Lhwl_FaceBookControl.getInstance().initFaceBook(activity);
    }

    /**
     * Opens the configured fb_url in the common web view with tag "dz"; an empty URL gives a
     * not-set toast instead.
     */
    public void fhwf_dz(Activity activity) {
        if (IsFastClickUtils.isFastClick(300L)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (!TextUtils.isEmpty(InitInfo.getInstance().getData().getFb_url())) {
            Lhwl_ControlCenter.getInstance().showWebCommon(InitInfo.getInstance().getData().getFb_url(),"dz");
        } else {
            com.valratec.mobile.log.Log.i(TAG, "fhwf_dz : url null");
            String msg = activity.getString(UtilCom.getIdByName(activity, "string", "like_link_not_set"));
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both head-image calls forward the activity and listener to Head_Image_deal, which reports
     * back through the listener.
     */
    public void uploadHead(Activity activity, Head_Image_deal.HeadCallBackListener listener) {
        Head_Image_deal.getInstance().uploadHead(activity, listener);
    }

    public void downHead(Activity activity, Head_Image_deal.HeadCallBackListener listener) {
        Head_Image_deal.getInstance().doDownHead(activity, listener);
    }

    /**
     * The gift id is forwarded unchanged to Lhwl_HttpRequestCenter.doReWard.
     */
    public void getReWard(int gift_id) {
        Lhwl_HttpRequestCenter.getInstance().doReWard(gift_id);
    }

    /**
     * Chooses between automatic login by the stored login type and the login UI; it first logs out
     * the current session.
     */
    public void fhwf_chooselogin(final Activity context,final boolean isAutoLogin) {
        Log.v(TAG, "chooselogin...................0" + "is=" + isAutoLogin);
        // The 300 ms window only blocks automatic requests; a fast manual request continues.
        if (IsFastClickUtils.isFastClick(300L)) {
            if (isAutoLogin) {
                Log.v(TAG, "多次点击，返回...................");
                return;
            }
        }

        // Before init the tip is shown and init started; the login is not retried automatically.
        if (!isAPPinit) {
            Toast.makeText(context, context.getString(UtilCom.getIdByName(context, "string", "tw_init_tip")), Toast.LENGTH_SHORT).show();
            Lhwl_ControlCenter.getInstance().doInit(context);
            return;
        }

        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stores this activity in UtilCom and Lhwl_ControlCenter before any login path
                    // reads UtilCom.getInfo().getActivity().
                    UtilCom.getInfo().setActivity(context);
                    UtilCom.getInfo().setCtx(context);
                    Lhwl_ControlCenter.getInstance().setContext(context);

                    if (UtilCom.getInfo() != null) {

                        //统计登陆面板
                        Lhwl_ControlCenter.getInstance().eventTrack(context, "page_plat_success");
                        //快速点击则直接返回
                        if(Util.isFastDoubleClick(context)) {
                            return;
                        }
                        if (!Lhwl_CommonFunctionUtils.isNetWorkAvailable(context)) {
                            return;
                        }
                        // Resolves to the Activity overload, so the logout goes through
                        // Lhwl_CallBack before a new login starts.
                        fhwf_Logout(context);
                        Log.v(TAG, "chooselogin...................1" + " i=" + iAutoLogincount);
                        //所需账号和密码都有值，那么用自动登陆， 否则走手动登陆
                        if(isAutoLogin && iAutoLogincount < 1) {
                            iAutoLogincount ++;
                            // Type comes from "overssdk_type" (written by setLoginType): "1" or
                            // "2" use stored account and password, "3" Facebook, "4" Google,
                            // anything else the login UI.
                            String lastType = ImageUtils.getStringKeyForValue(context, "overssdk_type");
                            if (lastType.equals("1") || lastType.equals("2")) {
                                String account = Lhwl_ControlCenter.getInstance().getAccount(context);
                                String password = ImageUtils.getStringKeyForValue(context, "overssdk_password");
                                // Any Throwable here is only printed, so a failure shows neither
                                // an automatic login nor the login UI.
                                try {
                                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                                        Lhwl_ControlCenter.getInstance().userAutologin(context, account, password, true);
                                    } else {
                                        fhwf_showChooseLoginDialog(context);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (lastType.equals("3")) {
                                Lhwl_FaceBookControl.getInstance().loginFacebook(true);
                            } else if (lastType.equals("4")) {
                                // The Google retry counter is reset before the automatic attempt.
                                Lhwl_GooglePlayControl.getInstance().loginCount = 0;
                                fhwf_googlelogin(true);
                            } else {
                                fhwf_showChooseLoginDialog(UtilCom.getInfo().getActivity());
                            }
                        } else {
                            fhwf_showChooseLoginDialog(UtilCom.getInfo().getActivity());
                        }
                    }
                }
            });
            return;
        } else {
            com.valratec.mobile.log.Log.i(TAG, "fhwf_chooselogin content null");
        }
    }

    /**
     * A null activity is ignored; otherwise it goes through fhwf_Login with its network check.
     */
    public void fhwf_showChooseLoginDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        getInstance().fhwf_Login(activity);
    }


        /**
         * 设置语言
         *
         * @param activity
         * @param languageType
         */
    public void setGameLanguage(Activity activity,int languageType) {
        // The language code travels in a Bundle under "languageType" to the change-language view.
        Bundle data = new Bundle();
        data.putInt("languageType", languageType);
        Lhwl_ControlCenter.getInstance().enterChangeLanguageDialog(activity,data);
    }

    /**
     * Builds app info from manifest metadata; FF_APP_ID is read as an int and turned to text, and
     * a missing FF_APP_KEY string becomes "null" through the + "" concatenation.
     */
    public void initAppInfo(Activity context) {
        Lhwl_AppInfo appInfo = new Lhwl_AppInfo();
        appInfo.setActivity(context);
        appInfo.setCtx(context);
        appInfo.setAppId(Util.getIntFromMateData(context,"FF_APP_ID") + "");
        appInfo.setAppKey(Util.getStringFromMateData(context,"FF_APP_KEY") + "");
        appInfo.setSdkVersion(Util.getString(context,"sdk_version"));
        Lhwl_ControlCenter.getInstance().inital(appInfo);
    }

    /**
     * Saved under "share_liji_haoping" in shared preferences.
     */
    public void setLijihaopingType(Activity activity,String haopintype) {
        ImageUtils.setSharePreferences(activity,"share_liji_haoping",haopintype);
    }

    /**
     * Writes "overssdk_type", the value fhwf_chooselogin reads for automatic login; storing "3"
     * makes the next automatic request use Facebook.
     */
    public void setLoginType(Activity activity,String loginType) {
        ImageUtils.setSharePreferences(activity,"overssdk_type",loginType);
    }

    public void openGooglePlayInappReview(Activity context) {
        GooglePlayInAppReview.getInstance().launchReviewFlow(context);
    }

    public void setsmallFloatType(int smillFloatType) {
        Log.v("twplatform", "fhwf_Logout  1");
        // Sets the float view's public smillFloatType field directly.
        Lhwl_FloatView.getInstance().smillFloatType = smillFloatType;
    }

    public void fhwf_openGpShop(Activity activity) {
        Lhwl_ControlCenter.getInstance().openGpShop(activity);
    }

    /**
     * Shares fb_share_url for a logged-in user, passing empty strings for the other two arguments;
     * without a URL or login a toast explains why.
     */
    public void fhwf_FBsharelink(Activity activity) {
        if(IsFastClickUtils.isFastClick(300)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
            if(!TextUtils.isEmpty(InitInfo.getInstance().getData().getFb_share_url())) {
                Lhwl_FaceBookShareControl.getInstance().sharelink(activity,InitInfo.getInstance().getData().getFb_share_url(),"","");
            } else {
                com.valratec.mobile.log.Log.i(TAG, "fhwf_sfblink : url null");
                String msg = activity.getString(UtilCom.getIdByName(activity, "string", "sharing_link_notset"));
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            String msg = activity.getString(UtilCom.getIdByName(activity, "string", "tw_please_login"));
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

    }

}
