/*
 * Central singleton for the SDK. It stores the host activity and app credentials, runs the init
 * and auto-login requests, keeps the list of saved accounts, and opens each SDK screen as a
 * headless dialog fragment. `inital` has to run first, because it copies the app id, key, sdk
 * version and context into the static `Lhwl_BaseInfo` fields that later requests read. `doInit`
 * then posts the init request. When ret is "1" it fills the `InitInfo` data singleton, the token,
 * the float-view switch, the member domains, the language and the ad placements, and it reports
 * the outcome through `Lhwl_CallBack`. Most screen methods look up a fragment by tag and add a new
 * one only when none is found. The account list is cached in memory and written back to storage as
 * Gson JSON after each change.
 */
package com.valratec.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valratec.mobile.ad.ADControl;
import com.valratec.mobile.base.Lhwl_AppInfo;
import com.valratec.mobile.base.Lhwl_CommonFunctionUtils;
import com.valratec.mobile.custom.CustProgressDialog;
import com.valratec.mobile.dialog.Lhwl_AccountUpgradeDialog;
import com.valratec.mobile.dialog.Lhwl_AppUpdateDialog;
import com.valratec.mobile.dialog.Lhwl_BigTextDialog;
import com.valratec.mobile.dialog.Lhwl_ChangeLanguageDialog;
import com.valratec.mobile.dialog.Lhwl_ChangePsdDia;
import com.valratec.mobile.dialog.Lhwl_ChooseRechargeDialog;
import com.valratec.mobile.dialog.Lhwl_EmailConfirmDialog;
import com.valratec.mobile.dialog.Lhwl_ForgetpwAccountDialog;
import com.valratec.mobile.dialog.Lhwl_ForgetpwchooseDialog;
import com.valratec.mobile.dialog.Lhwl_ForgetpwcodeDialog;
import com.valratec.mobile.dialog.Lhwl_GiftCenterDialog;
import com.valratec.mobile.dialog.Lhwl_GmtUTCDialog;
import com.valratec.mobile.dialog.Lhwl_LoginDialog;
import com.valratec.mobile.dialog.Lhwl_LoginSuccessTip;
import com.valratec.mobile.dialog.Lhwl_MobileConfirmDialog;
import com.valratec.mobile.dialog.Lhwl_NoticeDialog;
import com.valratec.mobile.dialog.Lhwl_RegisterDialog;
import com.valratec.mobile.dialog.Lhwl_ResetPasswordDialog;
import com.valratec.mobile.dialog.Lhwl_ShouquanDialog;
import com.valratec.mobile.dialog.Lhwl_UserCenterDialog;
import com.valratec.mobile.dialog.Lhwl_WebDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFChooseDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFDiaChatDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFEmailDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFOKDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFOnlineCICreateDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFOnlineCenterDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFPingFenDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFShowBitMapDialog;
import com.valratec.mobile.dialog.kefu.Lhwl_KFShowImageDialog;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.haiwai.Lhwl_FirebaseControl;
import com.valratec.mobile.haiwai.Lhwl_GooglePlayControl;
import com.valratec.mobile.net.http.CommomCallBack;
import com.valratec.mobile.net.http.Lhwl_HttpRequest;
import com.valratec.mobile.net.http.Lhwl_HttpUtils;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.net.model.LoginInfo;
import com.valratec.mobile.net.net.DomainName;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.net.utilss.MD5;
import com.valratec.mobile.net.utilss.json.JsonUtility;
import com.valratec.mobile.net.utilss.reflection.ReflectionUtils;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.UtilCom;
import com.valratec.mobile.utils.languagelib.MultiLanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only one instance is meant to exist. The constructor is private, so every caller goes through
 * `getInstance` and shares the contexts, dialog and account cache held here.
 */
public class Lhwl_ControlCenter {
    /**
     * Created lazily on the first `getInstance` call and kept for the life of the process.
     */
    private static Lhwl_ControlCenter instance;
    /**
     * Fallback context. `eventTrack` uses it to write the install flag only when `mContext` is
     * null.
     */
    public Context mContext2;
    /**
     * Activity used by the screen methods that take no context (`showBigTextCommon`,
     * `showWebCommon`, `showGiftCenter`), by the error toast in `autoLogin` and by the
     * visitor-account preferences. It is replaced by `setContext`, `inital` and `login`.
     */
    private Activity mContext;
    private Handler handler;
    /**
     * The single progress dialog this class owns. `setmDialog` cancels the previous one before
     * replacing it, and `showDialog` displays it.
     */
    private Dialog mDialog;
    /**
     * Static flag that `autoLogin` sets to true before it shows the progress dialog and sends the
     * login request.
     */
    private static boolean progressStart;
    private int delayTime = 2000;
    /**
     * Cleared by `cancelDialog` and set by `setContinue`. Callers poll it through `isContinue()`
     * to learn whether the dialog flow was cancelled.
     */
    private boolean isContinue = true;
    /**
     * In-memory copy of the saved accounts. It stays null until `getLoginInfos` loads it from
     * storage or `setLoginInfos` assigns it, and the add and update methods change the list only
     * when it is non-null.
     */
    private List<LoginInfo> loginInfos = null;
    private static final String TAG="Lhwl_ControlCenter";
    private Lhwl_ControlCenter() {
    }

    /**
     * Returns the shared instance and creates it on the first call.
     */
    public static Lhwl_ControlCenter getInstance() {
        if (instance == null) {
            instance = new Lhwl_ControlCenter();
        }
        return instance;
    }

    /**
     * Fixed version string. `inital` writes it to the log.
     */
    public String getVersion(){
        return "1.0";
    }

    /**
     * Most recent login-success tip, kept so that `removeLoginSuccessTip` can remove it. Each
     * `showLoginSuccessTip` call replaces it.
     */
    Lhwl_LoginSuccessTip twLoginSuccessTip = null;

    public void setContext(Activity context) {
        mContext = context;
    }

    public void setContext2(Context context2) {
        mContext2 = context2;
    }
    /**
     * Returns -4 and changes nothing when `info` is null or its context, app id or app key is
     * null; otherwise it returns 0. The sdk version and activity are not checked, and `mContext`
     * is overwritten with `info.getActivity()` even when that is null.
     */
    public int inital(Lhwl_AppInfo info) {
        if (info == null || info.getCtx() == null || info.getAppId() == null
                || info.getAppKey() == null) {
            return -4;
        }
        // Registers `info` globally. Much of the code below reaches the host activity through
        // `UtilCom.getInfo().getActivity()`, so this call has to come before those paths run.
        UtilCom.setInfo(info);
        Lhwl_BaseInfo.gAppId = info.getAppId();
        Lhwl_BaseInfo.gAppKey = info.getAppKey();
        Lhwl_BaseInfo.gsdkVersion = info.getSdkVersion();
        Lhwl_BaseInfo.gContext = info.getCtx();
        mContext = info.getActivity();
        com.valratec.mobile.log.Log.i(TAG,"sdk version:"+getVersion());
        return 0;
    }

    /**
     * Sends the init request to `BaseService.BASE_URL` with the common "init" parameters plus a
     * "ping" JSON of one domain and its response time. Every path through the callback ends in
     * `onInitResult`, with true only when ret is "1". The context is passed on to
     * `enterAppUpdateCenter`, which casts it to `Activity`.
     */
    public void doInit(final Context context) {
        String url = BaseService.BASE_URL;
        Log.v(TAG,"init");
        HttpParamsCommon hpc = new HttpParamsCommon();
        hpc.createCommonParams("init");
        try {
            JSONObject obj=null;
            // The first-ping domain is reported only once. When it exists and is usable and
            // `isFirstinit` is still false, the flag is set and that domain is sent. Every later
            // call, or a call where the model is missing or unusable, sends the current ping
            // domain. For example, the first call sends {firstUrl: firstTime} and the second call
            // sends {curUrl: curTime}.
            if(DomainName.getInstance().firstPingModle!=null && DomainName.getInstance().firstPingModle.isUse() && !DomainName.getInstance().isFirstinit){
                DomainName.getInstance().isFirstinit=true;
                obj=new JSONObject();
                obj.put(DomainName.getInstance().firstPingModle.getUrl(),DomainName.getInstance().firstPingModle.getResponseTime());
            }else{
                obj=new JSONObject();
                obj.put(DomainName.getInstance().getCurPingDom().getUrl(),DomainName.getInstance().getCurPingDom().getResponseTime());
            }
            // Any failure while building the ping is swallowed, so the init request still goes
            // out, only without the "ping" parameter.
            hpc.addParam("ping",obj.toString());
        }catch (Throwable e){

        }
        Lhwl_HttpRequestCenter.getInstance().doRequestCommon(hpc, url, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                JSONObject jObj;
                try {
                    jObj = new JSONObject(result);
                    // A response with no "ret" is reported as a failed init and nothing is parsed.
                    if (!jObj.isNull("ret")) {
                        String ret = jObj.getString("ret");
                        Log.v(TAG,"init r="+ret);
                        // Success is reported and `isAPPinit` is set before the data fields below
                        // are parsed. A listener that reads `InitInfo` during `onInitResult`
                        // therefore sees the values from before this response.
                        if ("1".equals(ret)) {
                            Lhwl_CallBack.getInstance().onInitResult(true);
                            Lhwl_Platform.getInstance().isAPPinit = true;
                            // 使用通用解析方法
                            InitInfo.getInstance().data = (InitInfo.DataBean) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(InitInfo.DataBean.class), jObj.getString("data"));
                            // 设置更新
                            if (InitInfo.getInstance().data != null && InitInfo.getInstance().data.getIs_update() == 1
                                    && !TextUtils.isEmpty(InitInfo.getInstance().data.getUpdate_url())) {
                                // The update screen opens only when `is_update` is 1 and
                                // `update_url` is non-empty. The context has to be an `Activity`;
                                // a cast failure is caught inside `enterAppUpdateCenter` and only
                                // logged.
                                Lhwl_ControlCenter.getInstance().enterAppUpdateCenter(context);
                            }

                            // sessionid
                            String sessionid = InitInfo.getInstance().data.getSessionid();
                            // An empty session id leaves the existing token untouched, so an
                            // earlier login's token survives a re-init that returns no session.
                            if (!TextUtils.isEmpty(sessionid)) {
                                Lhwl_UserInfo.getInstance().setToken(sessionid);
                            }

                            // Token
                            if (!TextUtils.isEmpty(InitInfo.getInstance().data.getSessionid())) {
                                Lhwl_UserInfo.getInstance().setToken(InitInfo.getInstance().data.getSessionid());
                            }

                            // The float view is enabled only when the value is exactly "1". Any
                            // other non-empty value disables it, and an empty value leaves the
                            // previous setting in place.
                            if (!TextUtils.isEmpty(InitInfo.getInstance().data.getAndroid_float())) {
                                Log.v(TAG,"init f="+ InitInfo.getInstance().data.getAndroid_float());
                                if (InitInfo.getInstance().data.getAndroid_float().equals("1"))
                                    Lhwl_Platform.getInstance().isOpenFloatView = true;
                                else
                                    Lhwl_Platform.getInstance().isOpenFloatView = false;
                            }
                            // The member domain is replaced only when the server sends a non-empty
                            // value; otherwise the current one is kept.
                            if (!TextUtils.isEmpty(InitInfo.getInstance().data.getMember_dom())) {
                                DomainName.getInstance().member_dom = InitInfo.getInstance().data.getMember_dom();
                            }

                            // 设置语言
                            String updateLanguage=ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(), "overssdk_changelang_sd");
                            Log.e("MultiLanguageUtil init","updateLanguage="+updateLanguage);
                            // When the stored "overssdk_changelang_sd" value is "1", the server
                            // language is ignored and the current language stays. Otherwise
                            // `UtilCom.lang` takes `app_lang` and the language utility switches to
                            // the matching type.
                            if(!updateLanguage.equals("1")){
                                UtilCom.lang = InitInfo.getInstance().data.getApp_lang();
                                MultiLanguageUtil.getInstance().updateLanguage(MultiLanguageUtil.getInstance().getLanguageType(UtilCom.lang));
                            }

                            // The data object is parsed a second time as a raw `JSONObject`,
                            // because the domain array and the placement list are read directly
                            // here rather than through the `InitInfo.DataBean` object.
                            JSONObject jobj = new JSONObject(jObj.getString("data"));
                            String member_dom_arr = "";
                            if (!jobj.isNull("member_dom_arr")) {
                                JSONArray member_dom_arrObj = jobj.getJSONArray("member_dom_arr");
                                // Only a non-empty array is taken. It is stored on `DomainName`
                                // and saved as JSON text under "overssdk_download_domainlist". A
                                // missing or empty array keeps whatever was stored before.
                                if (member_dom_arrObj != null && member_dom_arrObj.length() > 0) {
                                    DomainName.getInstance().member_dom_arr=member_dom_arrObj;
                                    member_dom_arr = member_dom_arrObj.toString();
                                    ImageUtils.setSharePreferences(context, "overssdk_download_domainlist",
                                            member_dom_arr);
                                }
                            }

							// Placement parsing has its own try block, so a bad placement entry is
							// only logged: it neither fails the init nor stops `hefinishdom` from
							// running.
							try{
								if (!jobj.isNull("placement_config")){
									JSONArray placement_configArray = jobj.getJSONArray("placement_config");
									// Placements load only while the list is still empty, so
									// repeated init calls do not append duplicates. Entries
									// without "placementId" are skipped. A present entry that
									// lacks "adName" or "priority" throws, which abandons the
									// remaining entries and also skips `setPlacementId`.
									if(placement_configArray!=null && placement_configArray.length()>0 && InitInfo.getInstance().placeMent_configKeyArray.placeMent_configList.size()==0){
										for( int i = 0 ; i < placement_configArray.length() ; i++){
											JSONObject json = (JSONObject) placement_configArray.get(i);
											if(!json.isNull("placementId")){
												InitInfo.Placement placeMent = new InitInfo.Placement();
												placeMent.setPlacementId(json.getString("placementId"));
												placeMent.setAdName(json.getString("adName"));
												placeMent.setPriority(json.getInt("priority"));
												InitInfo.getInstance().placeMent_configKeyArray.placeMent_configList.add(placeMent);
											}
										}
                                        // Runs once, after the whole list is filled, so the ad
                                        // control sees every placement at once instead of one at a
                                        // time.
                                        ADControl.getInstancce().setPlacementId();
									}
								}
							}catch (Throwable e){
								com.valratec.mobile.log.Log.i("doInit"," placement_config=  "+e.toString());
							}

                            // Reached only on a successful init after all fields are applied.
                            // Failed responses never call it.
                            DomainName.getInstance().hefinishdom();
                        }else {
                            // The server message is shown as a long toast. If "msg" is missing,
                            // `getString` throws `JSONException`, which switches the domain and
                            // reports failure through the catch below.
                            Toast.makeText(context, jObj.getString("msg"), Toast.LENGTH_LONG).show();
                            com.valratec.mobile.log.Log.i("doInit", " result= " + result);
                            Lhwl_CallBack.getInstance().onInitResult(false);
                        }
                    }else{
                        Lhwl_CallBack.getInstance().onInitResult(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DomainName.getInstance().changeDemain();//切换域名
                    Lhwl_CallBack.getInstance().onInitResult(false);
                }catch (Throwable e) {
                    e.printStackTrace();
                    Lhwl_CallBack.getInstance().onInitResult(false);
                }
            }
        });
    }


    /**
     * Cancels the dialog currently held before storing the new one, so at most one progress dialog
     * is owned at a time.
     */
    public void setmDialog(Dialog mDialog) {
        Lhwl_CommonFunctionUtils.cancelDialog(this.mDialog);
        this.mDialog = mDialog;
    }
    /**
     * Synchronized so that cancelling and clearing `isContinue` happen together relative to other
     * synchronized callers. Afterwards `isContinue()` returns false until `setContinue(true)`.
     */
    public synchronized void cancelDialog() {
        Lhwl_CommonFunctionUtils.cancelDialog(this.mDialog);
        isContinue = false;
    }

    public void setContinue(boolean isContinue) {
        this.isContinue = isContinue;
    }

    public boolean isContinue() {
        return isContinue;
    }

    /**
     * Reads the global switch that says whether an account switch should restart the game.
     */
    public boolean isRestartSwitchAccount() {
        return Lhwl_BaseInfo.gIsRestartWhenSwitchAccount;
    }

    /**
     * Stores the switch globally in `Lhwl_BaseInfo`, where the rest of the SDK reads it.
     */
    public void setRestartSwitchAccount(boolean isRestart) {
        Lhwl_BaseInfo.gIsRestartWhenSwitchAccount = isRestart;
    }

    /**
     * Maps the SDK's own orientation constants to `ActivityInfo` values. Any value that is neither
     * portrait nor landscape falls back to sensor-driven rotation.
     */
    public void setScreenOrientation(int screenOrientation) {
        switch (screenOrientation) {
            case Lhwl_Platform.SCREEN_ORIENTATION_PORTRAIT:
                Lhwl_BaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Lhwl_Platform.SCREEN_ORIENTATION_LANDSCAPE:
                Lhwl_BaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
            default:
                Lhwl_BaseInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
                break;
        }
    }

    /**
     * Removes the float view and any pending progress dialog, makes `activity` the current
     * context, then opens the login screen. If a fragment tagged "twLoginDialog" already exists,
     * no second one is added.
     */
    public void login(Activity activity) {
        if (Lhwl_FloatView.getInstance() != null)
            Lhwl_FloatView.getInstance().onDestroyFloatView();
        mContext = activity;
        Lhwl_CommonFunctionUtils.cancelDialog(mDialog);
        getInstance().showLogin(activity);
    }

    /**
     * True while the stored auto-login flag is set. `logout` clears it.
     */
    public boolean isAutoLogin(Context context) {
        return ImageUtils.getStringKeyForBoolValue(context, "overssdk_is_auto_login");
    }

    /**
     * Counts the user as logged in when a non-empty account name is stored under
     * "overssdk_account".
     */
    public boolean isLogin(Context context) {
        return !ImageUtils.getStringKeyForValue(context, "overssdk_account").equals("");
    }

    /**
     * Shows the progress dialog, if one was registered, and posts the stored credentials. For ret
     * "1" it records login type "1" and passes uid, name, password, session and type to
     * `Lhwl_LoginControl.loginSuccess`. For ret "-5" it clears the saved password and reopens the
     * choose-login dialog. Any other ret toasts the server message. An empty result or a missing
     * ret is only logged.
     */
    public void autoLogin(Activity activity, final String username, final String pwd, final boolean hasRestart,
                          int type) {
        progressStart=true;
        showDialog();
        Lhwl_HttpRequestCenter.getInstance().doLogin(username, pwd, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("ret")) {
                            String ret = json.getString("ret");
                            Log.v("autoL", ret);
                            if ("1".equals(ret)) {
                                // The data object must carry "uid", "uname", "sessionid" and
                                // "type". A missing key throws, which the outer catch only prints,
                                // so no success path runs.
                                JSONObject jobj = new JSONObject(json.getString("data"));
                                Lhwl_Platform.getInstance().setLoginType(UtilCom.getInfo().getActivity(), "1");
                                Lhwl_LoginControl.getInstance().loginSuccess(activity, jobj.getString("uid"),
                                        jobj.getString("uname"), pwd, jobj.getString("sessionid"), jobj.getString("type"));
                            } else if ("-5".equals(ret)) {
                                // A ret of "-5" wipes the stored password before the choose-login
                                // dialog opens, so the next attempt cannot reuse the rejected
                                // password.
                                ImageUtils.setSharePreferences(UtilCom.getInfo().getActivity(), "overssdk_password", "");
                                Lhwl_Platform.getInstance().fhwf_showChooseLoginDialog(UtilCom.getInfo().getActivity());
                            } else {
                                if (!json.isNull("msg")) {
                                    String msg = json.getString("msg");
                                    // The message toast uses `mContext`, not the `activity`
                                    // argument, so it relies on `login`, `setContext` or `inital`
                                    // having set it.
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Log.v("autoL", "fail1");
                        }
                    } else {
                        Log.v("autoL", "fail");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the cached list and writes it to storage as Gson JSON straight away, so memory and
     * storage match.
     */
    public void setLoginInfos(List<LoginInfo> loginInfos) {
        this.loginInfos = loginInfos;
        ImageUtils.writeAccount(new Gson().toJson(this.loginInfos));
    }

    /**
     * Reloads from storage whenever the cache is null or empty and never returns null. For
     * example, no stored text gives a new empty list, and stored "[{...}]" gives a one-element
     * list.
     */
    public List<LoginInfo> getLoginInfos() {
        if (loginInfos == null || (loginInfos!=null && loginInfos.size() == 0)) {
            String account = ImageUtils.readAccount();
            if (!TextUtils.isEmpty(account)){
                loginInfos = new Gson().fromJson(account, new TypeToken<List<LoginInfo>>() {}.getType());
            }
        }
        if (loginInfos == null) {
            loginInfos = new ArrayList<>();
        }
        return loginInfos;
    }

    /**
     * Prepends the entry, so index 0 is always the newest account. Duplicates are not checked.
     * Call `getLoginInfos` first so the cache exists; with a null cache the entry is not kept and
     * null is serialized.
     */
    public void addLoginInfos(LoginInfo loginInfo) {
        if (loginInfos != null) {
            loginInfos.add(0, loginInfo);
        }
        ImageUtils.writeAccount(new Gson().toJson(loginInfos));
    }

    /**
     * Updates the password of every entry whose username matches, keeping the order; with no match
     * the new entry goes to the front. For example, with [a, b], updating b changes only b's
     * password, while updating c gives [c, a, b]. An empty list just gets the entry appended.
     */
    public void updataLoginInfos(LoginInfo loginInfo) {
        if (loginInfos != null) {
            if (loginInfos.size() > 0) {
                boolean found = false;
                for (int i = 0; i < loginInfos.size(); i++) {
                    if (loginInfos.get(i).getU().equals(loginInfo.getU())) {
                        loginInfos.get(i).setP(loginInfo.getP());
                        found = true;
                    }
                }
                if (!found) {
                    loginInfos.add(0, loginInfo);
                }
            } else {
                loginInfos.add(loginInfo);
            }
        }
        ImageUtils.writeAccount(new Gson().toJson(loginInfos));
    }

    /**
     * Renames the first entry whose username equals `oldAccount` and sets its password. If none
     * matches, it falls back to `updataLoginInfos`, which matches on the new username instead, so
     * either way the account ends up in the list when the cache exists.
     */
    public void updataLoginInfosAccountAndPwd(String oldAccount, LoginInfo loginInfo) {
        if (loginInfos != null) {
            boolean found = false;
            for (int i = 0; i < loginInfos.size(); i++) {
                if (loginInfos.get(i).getU().equals(oldAccount)) {
                    loginInfos.get(i).setU(loginInfo.getU());
                    loginInfos.get(i).setP(loginInfo.getP());
                    found = true;
                    break;
                }
            }
            if (!found) {
                updataLoginInfos(loginInfo);
            }
        }
        ImageUtils.writeAccount(new Gson().toJson(loginInfos));
    }

    /**
     * Posts the account-to-device binding on a new thread. `time` is taken in seconds when the
     * `Runnable` is created, not when it runs, and the signature is the MD5 of the app key
     * followed by that time. For example, key "k" and time 100 sign "k100".
     */
    public void updateAcctountByUuid(final String username) {
        new Thread(new Runnable() {
            long time = System.currentTimeMillis() / 1000L;

            @Override
            public void run() {
                String imei = UtilCom.getOnlyDevice(UtilCom.getInfo().getActivity());
                String sign = MD5.getMD5String(Lhwl_BaseInfo.gAppKey + time);
                HttpParamsCommon hpc = new HttpParamsCommon();
                hpc.addParam("do", "pay");
                hpc.addParam("do", "updateAcctountByUuid");
                hpc.addParam("time", "" + time);
                hpc.addParam("appid", Lhwl_BaseInfo.gAppId);
                hpc.addParam("imei", imei);
                hpc.addParam("os", "android");
                hpc.addParam("uuid", BaseService.encryptUDID());
                hpc.addParam("sign", sign);
                hpc.addParam("uname", username);
                // The request goes to the pay-status URL. A failure shows the network-error toast;
                // a success only logs the response body.
                Lhwl_HttpUtils.getInstance().post().url(BaseService.PAY_STATUE).addMapParams(hpc.getParams()).build()
                        .execute(new CommomCallBack() {
                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                // `toastNewWork` posts to the UI thread itself, so it can be
                                // called from this callback whatever thread runs it.
                                Lhwl_ControlCenter.getInstance().toastNewWork();
                            }

                            @Override
                            public void onSucceed(String result, String tServer, Lhwl_HttpRequest httpRequest) {
                                if (result != null) {
                                    Log.e("updateAcctountByUuid", result);
                                }
                            }
                        });
            }
        }).start();
    }

    public void getXubao(String xubao) {
    }

    /**
     * Builds a progress dialog whose theme and wait text are resolved by resource name, and
     * registers it through `setmDialog`, which cancels any previous dialog. `autoLogin` then shows
     * this dialog while the login request runs.
     */
    public void userAutologin(final Activity activity, final String username, final String pwd, final boolean hasRestart) {
        if (Lhwl_FloatView.getInstance() != null)
            Lhwl_FloatView.getInstance().onDestroyFloatView();
        custProgressDialog = new CustProgressDialog(activity, UtilCom.getIdByName("style", "tw_LoginDialog"), activity.getString(UtilCom.getIdByName("string", "tw_progress_wait")));
        getInstance().setmDialog(custProgressDialog);
        autoLogin(activity, username, pwd, hasRestart, 1);
    }

    /**
     * A null listener is ignored, so the previously registered listener stays in place.
     */
    public void setRegisterListener(final OversCallBackListener.OnCallbackListener mRegisterListener) {
        if (mRegisterListener != null) {
            OversCallBackListener.mRegisterListener = mRegisterListener;
        }
    }

    /**
     * A null listener is ignored, so the previously registered exit listener stays in place.
     */
    public void setOnExitPlatform(final OversCallBackListener.OnExitPlatformListener mExitPlatformListener) {
        if (mExitPlatformListener != null) {
            OversCallBackListener.mExitPlatformListener = mExitPlatformListener;
        }
    }

    /**
     * Does nothing if no tip has been shown yet.
     */
    public void removeLoginSuccessTip() {
        if (twLoginSuccessTip != null)
            twLoginSuccessTip.removeTip();
    }

    /**
     * Only clears the auto-login flag and stores the listener. No request is sent and the listener
     * is not called here.
     */
    public void logout(Context activity, OversCallBackListener.OnCallbackListener mLogoutListener) {
        ImageUtils.setSharePreferences(activity, "overssdk_is_auto_login", false);
        if (mLogoutListener != null) {
            OversCallBackListener.mLogoutListener = mLogoutListener;
        }
    }

    /**
     * Acts only when a visitor account is stored and its name equals the given username. In that
     * case it rewrites the visitor account and password, so the visitor's saved password follows a
     * password change.
     */
    public void isVisitorAccountModify(final LoginInfo loginInfo) {
        String visitoraccount = ImageUtils.getStringKeyForValue(mContext, "overssdk_visitor_account");
        if (loginInfo == null || TextUtils.isEmpty(visitoraccount))
            return;
        if (loginInfo.getU().equals(visitoraccount)) {
            ImageUtils.setSharePreferences(mContext, "overssdk_visitor_account", loginInfo.getU());
            ImageUtils.setSharePreferences(mContext, "overssdk_visitor_password", loginInfo.getP());
        }
    }

    /**
     * Sends role data with the common "gamedata" parameters to the event-tracking URL. The numeric
     * values are sent as decimal strings, and the response is ignored.
     */
    public void upDataToServer(int dataType,String gameServer, String gameServerOld, int serverID, String serverName, String userid,
                               String roleID, String roleName, int roleLevel, int moneyNum) {
        HttpParamsCommon httpParam = new HttpParamsCommon();
        httpParam.createCommonParams("gamedata");
        httpParam.addParam("dataType", dataType+"");
        httpParam.addParam("serverID", serverID+"");
        httpParam.addParam("serverName", serverName);
        httpParam.addParam("userid", userid);
        httpParam.addParam("roleID", roleID);
        httpParam.addParam("roleName", roleName);
        httpParam.addParam("roleLevel", roleLevel+"");
        httpParam.addParam("moneyNum", moneyNum+"");

        Lhwl_HttpRequestCenter.getInstance().doRequestCommon(httpParam, BaseService.EVENT_TRACK_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
            }
        });
    }

    /**
     * Sends the tracking and device ids with the common "adjust" parameters. Because of the "" +
     * prefix, a null uid or tracking id is sent as the text "null", not left out.
     */
    public void upAdjustInfo(int track_type) {
        String gpsAdid = Lhwl_GooglePlayControl.getInstance().getGAid();// 谷歌ID
        String android_id = UtilCom.getAndroidID(UtilCom.getInfo().getActivity());// andriodId
        HttpParamsCommon httpParam = new HttpParamsCommon();
        httpParam.createCommonParams("adjust");
        httpParam.addParam("uid", "" + Lhwl_UserInfo.getInstance().getUid());
        httpParam.addParam("track_type", "" + track_type);
        httpParam.addParam("adid", "" + Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
        httpParam.addParam("gps_adid", gpsAdid);
        httpParam.addParam("android_id", android_id);
        Lhwl_HttpRequestCenter.getInstance()
                .doRequestCommon(httpParam, BaseService.EVENT_TRACK_URL, new HttpRequestCallBack() {

            @Override
            public void httpRequestCallBackListener(String result) {
                UtilCom.tptwLog("upAdjustInfo result="+result);
            }
        });
    }

    /**
     * The customer-service entry point goes straight to the choose screen, with this activity as
     * its host.
     */
    public void showKF(final Activity activity) {
        getInstance().enterKFChooseCenter(activity);
    }

    /**
     * Uses `mContext` as host. A new dialog is added only when no fragment tagged "twbigtext"
     * exists, and `type` reaches only that new dialog. Failures, such as a null `mContext`, are
     * printed rather than thrown.
     */
    public void showBigTextCommon(String type) {//大文本
        try {
            FragmentManager fragmentManager = mContext.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("twbigtext");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_BigTextDialog bDialog = new Lhwl_BigTextDialog();
                Bundle bundle = new Bundle();
                bundle.putString("type", type);
                bDialog.setArguments(bundle);
                fTransaction.add(bDialog, "twbigtext");
                // `commitAllowingStateLoss` lets the transaction commit even after the activity
                // has saved its state, at the cost that the fragment may be lost on restore.
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds a new instance with an empty `Bundle` on every call, because no existing tag is looked
     * up. Exceptions reach the caller.
     */
    public void showShouquan(final Activity activity) {
        Lhwl_ShouquanDialog mDiaShouquan = new Lhwl_ShouquanDialog();
        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        mDiaShouquan.setArguments(args);
        ft.add(mDiaShouquan, "twShouquanDialog");
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds a new web dialog carrying the url and type on every call, with `mContext` as host. Any
     * failure is silently swallowed.
     */
    public void showWebCommon(String url, String type) {
        try {
            Lhwl_WebDialog webDialog = new Lhwl_WebDialog();
            FragmentManager fragmentManager = mContext.getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("type", type);
            webDialog.setArguments(bundle);
            fTransaction.add(webDialog, "twwebcommon");
            fTransaction.commitAllowingStateLoss();
        } catch (Throwable e) {

        }
    }

    /**
     * Does nothing when no app info or activity is registered. The error text is resolved by
     * resource name and shown on the UI thread, so it is safe to call from worker threads.
     */
    public void toastNewWork() {//请检查网络连接
        if (UtilCom.getInfo() != null && UtilCom.getInfo().getActivity() != null)
            UtilCom.getInfo().getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = UtilCom.getInfo().getActivity()
                            .getString(UtilCom.getIdByName("string", "tw_net_error"));
                    Toast.makeText(UtilCom.getInfo().getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });
    }
    /**
     * Same toast, but the resource lookup and the UI thread both come from the given activity, so
     * it works before `inital` has registered one.
     */
    public void toastNewWork(final Activity act) {//请检查网络连接
        if (act != null)
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = act
                            .getString(UtilCom.getIdByName(act,"string", "tw_net_error"));
                    Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Uses `mContext` as host and adds the gift dialog only when none is tagged
     * "twgiftCenterDialog".
     */
    public void showGiftCenter() {
        try {
            FragmentManager fragmentManager = mContext.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("twgiftCenterDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                // 礼包码
                Lhwl_GiftCenterDialog mDiaGift = new Lhwl_GiftCenterDialog();
                fTransaction.add(mDiaGift, "twgiftCenterDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void uploadLog(String err) {
    }

    /**
     * The context has to be an `Activity`; a cast failure is caught and printed. The bundle is
     * attached only when a new chat dialog is created.
     */
    public void enterKFDiaChatDialog(final Context context,Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("enterKFDiaChatDialog");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFDiaChatDialog mDiaChat=new Lhwl_KFDiaChatDialog();
                mDiaChat.setArguments(bundle);
                fTransaction.add(mDiaChat,  "enterKFDiaChatDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }





    /**
     * Adds the online-center dialog with an empty `Bundle` only when none is tagged
     * "enterKFOnlineCenter".
     */
    public void enterKFOnlineCenter(final Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("enterKFOnlineCenter");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFOnlineCenterDialog dialog=new Lhwl_KFOnlineCenterDialog();
                dialog.setArguments(new Bundle());
                fTransaction.add(dialog,  "enterKFOnlineCenter");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the create dialog with an empty `Bundle` only when none is tagged
     * "enterKFOnlineCICreate".
     */
    public void enterKFOnlineCICreate(final Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("enterKFOnlineCICreate");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFOnlineCICreateDialog dialog=new Lhwl_KFOnlineCICreateDialog();
                dialog.setArguments(new Bundle());
                fTransaction.add(dialog,  "enterKFOnlineCICreate");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle reaches only a newly created email dialog. Once one exists under the tag, later
     * arguments are not applied.
     */
    public void enterKFEmailDialog(final Context context,Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("enterKFEmailDialog");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFEmailDialog mDiaEmail=new Lhwl_KFEmailDialog();
                mDiaEmail.setArguments(bundle);
                fTransaction.add(mDiaEmail,  "enterKFEmailDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same tag check. The image arguments are attached only to a new dialog.
     */
    public void enterKFShowImageDialog(final Context context,Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("enterKFShowImageDialog");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFShowImageDialog mDiaIamge=new Lhwl_KFShowImageDialog();
                mDiaIamge.setArguments(bundle);
                fTransaction.add(mDiaIamge,  "enterKFShowImageDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same tag check. The rating arguments are attached only to a new dialog.
     */
    public void enterKFPingFenDialog(final Context context,Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("enterKFPingFenDialog");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFPingFenDialog mDiaPingFen=new Lhwl_KFPingFenDialog();
                mDiaPingFen.setArguments(bundle);
                fTransaction.add(mDiaPingFen,  "enterKFPingFenDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the choose dialog with an empty `Bundle` only when none is tagged
     * "enterKFChooseCenter".
     */
    public void enterKFChooseCenter(final Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("enterKFChooseCenter");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFChooseDialog mDiachoose=new Lhwl_KFChooseDialog();
                mDiachoose.setArguments(new Bundle());
                fTransaction.add(mDiachoose,  "enterKFChooseCenter");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses plain `commit()`, which throws after the activity has saved its state. That exception,
     * a failed cast, or anything else is swallowed, and a missing tag does nothing.
     */
    public void removeFragment(final Context context,String name) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                fTransaction.remove(fragment);
                fTransaction.commit();
            }
        } catch (Throwable e) {
        }
    }
    /**
     * The tag is the class name "Lhwl_KFOKDialog". `removeFragment` needs this same string to
     * close it.
     */
    public void enterKFOKDialog(final Context context,Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("Lhwl_KFOKDialog");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFOKDialog mDiaOK=new Lhwl_KFOKDialog();
               mDiaOK.setArguments(bundle);
                fTransaction.add(mDiaOK,  "Lhwl_KFOKDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag is the class name "Lhwl_KFShowBitMapDialog"; the bundle applies only to a new
     * dialog.
     */
    public void enterKFShowBitMapDialog(final Context context,Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("Lhwl_KFShowBitMapDialog");
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_KFShowBitMapDialog mDiaBitMap=new Lhwl_KFShowBitMapDialog();
                mDiaBitMap.setArguments(bundle);
                fTransaction.add(mDiaBitMap,  "Lhwl_KFShowBitMapDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * For stored type "3" or "4" the name comes from the in-memory user info. Any other type reads
     * the stored "overssdk_account" value.
     */
    public String getAccount(Context context) {
        String type = ImageUtils.getStringKeyForValue(context, "overssdk_type");
        if (type.equals("3") || type.equals("4"))
            return Lhwl_UserInfo.getInstance().getUserName();
        else
            return ImageUtils.getStringKeyForValue(context, "overssdk_account");
    }


    /**
     * Builds the store details page address from the registered activity's package name and opens
     * it with `ACTION_VIEW` through `act`. An empty package name is only logged, and any failure,
     * such as no app to handle the link, is swallowed.
     */
    public void openGpShop(final Activity act) {
        try {
            String packageName = UtilCom.getPackageName(UtilCom.getInfo().getActivity());
            if (TextUtils.isEmpty(packageName)) {
                Log.e("Lhwl_ControlCenter", "open name null");
            } else {
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                act.startActivity(intent);
            }
        }catch (Throwable e){}
    }

    /**
     * Adds the account-center dialog only when none is tagged "twUserCenterDialog". Errors are
     * printed.
     */
    public void showUserCenter(Activity activity) {
        try {
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("twUserCenterDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_UserCenterDialog twUserCenterDialog = new Lhwl_UserCenterDialog();//账号中心
                fTransaction.add(twUserCenterDialog, "twUserCenterDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the "twLoginDialog" tag. `login` calls this after clearing the float view and dialog.
     */
    public void showLogin(Activity activity) {
        try {
            FragmentManager fragmentManager = activity.getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("twLoginDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_LoginDialog twLoginDialog = new Lhwl_LoginDialog();//登录
                fTransaction.add(twLoginDialog, "twLoginDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new tip on the registered activity and keeps it, so that `removeLoginSuccessTip`
     * can remove it later.
     */
    public void showLoginSuccessTip() {
        twLoginSuccessTip = new Lhwl_LoginSuccessTip(UtilCom.getInfo().getActivity());
    }

    /**
     * The context has to be an `Activity`. Adds the register dialog only when none is tagged
     * "register".
     */
    public void register(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("register");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_RegisterDialog mDiaReg = new Lhwl_RegisterDialog();//注册
                fTransaction.add(mDiaReg, "register");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Adds the mobile-binding dialog only when none is tagged "bindmobile".
     */
    public void enterBindMobileCenter(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("bindmobile");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_MobileConfirmDialog mDiaBind = new Lhwl_MobileConfirmDialog();
                fTransaction.add(mDiaBind, "bindmobile");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Adds the email-binding dialog only when none is tagged "bindemail".
     */
    public void enterBindEmailCenter(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("bindemail");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_EmailConfirmDialog mDiaBindEmail = new Lhwl_EmailConfirmDialog();
                fTransaction.add(mDiaBindEmail, "bindemail");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds the change-password dialog only when none is tagged "changepsddialog".
     */
    public void enterChangePsdCenter(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("changepsddialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_ChangePsdDia mDiaPASS = new Lhwl_ChangePsdDia();//改密码
                fTransaction.add(mDiaPASS, "changepsddialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Any failure while opening the recharge chooser sets `Lhwl_Platform.GETORDER_STATU` to 4
     * before printing the stack trace, so callers that read that status see the screen did not
     * open.
     */
    public void enterChooseRechargeCenter(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("chooserecharge");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_ChooseRechargeDialog chooseDia = new Lhwl_ChooseRechargeDialog();
                fTransaction.add(chooseDia, "chooserecharge");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            Lhwl_Platform.GETORDER_STATU = 4;
            e.printStackTrace();
        }
    }

    /**
     * Adds the forgot-password account dialog only when none is tagged "forgetpwaccountDialog".
     */
    public void enterForgetPwAccountCenter(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("forgetpwaccountDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_ForgetpwAccountDialog accountDialog = new Lhwl_ForgetpwAccountDialog();
                fTransaction.add(accountDialog, "forgetpwaccountDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The three values are packed under the keys "mobile", "email" and "uname", and only a new
     * dialog receives them.
     */
    public void enterForgetPwChooseCenter(Context context, String uname, String email, String mobile) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("forgetpwchooseDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_ForgetpwchooseDialog chooseDialog = new Lhwl_ForgetpwchooseDialog();
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                bundle.putString("email", email);
                bundle.putString("uname", uname);
                chooseDialog.setArguments(bundle);
                fTransaction.add(chooseDialog, "forgetpwchooseDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments are set after `add` but before the commit, which is still in time because the
     * fragment is not attached until the transaction runs.
     */
    public void enterForgetPwcodeCenter(Context context, Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("forgetpwcodeDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_ForgetpwcodeDialog codeDialog = new Lhwl_ForgetpwcodeDialog();
                fTransaction.add(codeDialog, "forgetpwcodeDialog");
                codeDialog.setArguments(bundle);
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress dialog built by `userAutologin`. It is also handed to `setmDialog`, which owns its
     * cancellation.
     */
    private CustProgressDialog custProgressDialog;

    /**
     * Title and content reach only a new notice. While a "showNotice" fragment exists, a later
     * notice's text is not applied.
     */
    public void showNotice(Context context, String title, String content) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("showNotice");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_NoticeDialog mNoticeDialog = new Lhwl_NoticeDialog();
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("content", content);
                mNoticeDialog.setArguments(bundle);
                fTransaction.add(mNoticeDialog, "showNotice");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the registered dialog only when one exists and is not already visible. Failures, for
     * example a dialog whose window is gone, are logged instead of thrown.
     */
    public void showDialog() {
        try {
            if (mDialog != null && !mDialog.isShowing()) {
                mDialog.show();
            }
        } catch (Throwable e) {
            com.valratec.mobile.log.Log.i("Lhwl_ControlCenter", "showDialog :Throwable" + e.toString());
        }
    }

    /**
     * The bundle is passed only to a new language dialog created under
     * "enterChangeLanguageDialog".
     */
    public void enterChangeLanguageDialog(final Context context,Bundle bundle) {
            try {
                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag("enterChangeLanguageDialog");
                FragmentTransaction fTransaction = fragmentManager.beginTransaction();
                if (fragment != null) {
                    fTransaction.show(fragment);
                } else {
                    Lhwl_ChangeLanguageDialog changeLanguageDialog = new Lhwl_ChangeLanguageDialog();
                    changeLanguageDialog.setArguments(bundle);
                    fTransaction.add(changeLanguageDialog, "enterChangeLanguageDialog");
                    fTransaction.commitAllowingStateLoss();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    /**
     * Opens `remoteUrl` with `ACTION_VIEW`. Nothing is caught, so a null url or no app to handle
     * it throws to the caller.
     */
    public void checkUpdata(Activity act, String remoteUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(remoteUrl));
        act.startActivity(intent);
    }

    /**
     * Adds the account-upgrade dialog only when none is tagged "accountupgrade".
     */
    public void enterAccountUpgrade(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("accountupgrade");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_AccountUpgradeDialog accountUpgradeDia = new Lhwl_AccountUpgradeDialog();//升级账号弹窗
                fTransaction.add(accountUpgradeDia, "accountupgrade");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by `doInit` when an update is flagged. The "appupdate" tag keeps a second init from
     * adding a second update dialog.
     */
    public void enterAppUpdateCenter(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("appupdate");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_AppUpdateDialog appUpdateDia = new Lhwl_AppUpdateDialog();//更新弹窗
                fTransaction.add(appUpdateDia, "appupdate");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The tag is the class name "Lhwl_ResetPasswordDialog"; the reset arguments apply only to a
     * new dialog.
     */
    public void enterResetPasswordCenter(Context context, Bundle bundle) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("Lhwl_ResetPasswordDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_ResetPasswordDialog resetPasswordDia = new Lhwl_ResetPasswordDialog();
                resetPasswordDia.setArguments(bundle);
                fTransaction.add(resetPasswordDia, "Lhwl_ResetPasswordDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the time-zone dialog only when none is tagged "enterGmtUTCDialog".
     */
    public void enterGmtUTCDialog(Context context) {
        try {
            FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("enterGmtUTCDialog");
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                fTransaction.show(fragment);
            } else {
                Lhwl_GmtUTCDialog gmtUTCDialog = new Lhwl_GmtUTCDialog();
                fTransaction.add(gmtUTCDialog, "enterGmtUTCDialog");
                fTransaction.commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    String mLatestVersionName="";

    /**
     * Limits "page_plat_success" to one send per process; other event types are not limited.
     */
    boolean isPage_plat_success=false;
    /**
     * Posts the event type and tracking id with the common "firebase" parameters. It then logs the
     * same event locally through `Lhwl_FirebaseControl`, whatever the server replies. A server ret
     * of "1" for "install" saves "overssdk_install" = "1".
     */
    public void eventTrack(final Context context, final String type) {
        if(type.equals("page_plat_success") && isPage_plat_success){
            return;
        }
        if(type.equals("page_plat_success") && !isPage_plat_success){
            // The guard is set before the request is sent, so a failed first send still blocks
            // later "page_plat_success" sends.
            isPage_plat_success=true;
        }
        Log.v("tptwLog", "eventTrack type=" + type);

        HttpParamsCommon httpParam = new HttpParamsCommon();
        httpParam.createCommonParams("firebase");
        httpParam.addParam("event_type", type);
        httpParam.addParam("appsflyer_id", Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
        Lhwl_HttpRequestCenter.getInstance().doRequestCommon(httpParam, BaseService.EVENT_TRACK_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.isNull("ret"))
                        return;
                    String ret = json.getString("ret");
                    if (ret.equals("1")) {
                        // The install flag is written to `mContext`, or to `mContext2` when that
                        // is null. With neither set, only a log line is written.
                        if(type.equals("install")){
                            Context c;
                            if (mContext != null)
                                c= mContext;
                            else if (mContext2 != null)
                                c= mContext2;
                            else {
                                Log.v("tptwLog", "eventTrack install=  content null");
                                return;
                            }
                            ImageUtils.setSharePreferences(c, "overssdk_install", "1");
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed; no flag is written.
                    e.printStackTrace();
                }
            }
        });

        // The local event bundle uses the event type as both key and value, plus the device id
        // under "imei". For example, "install" gives {install: install, imei: id}.
        String imei= UtilCom.getOnlyDevice(context);
        Bundle bundle=new Bundle();
        bundle.putString(type,type);
        bundle.putString("imei",imei);
        Lhwl_FirebaseControl.getInstance().setLogEvent(type,bundle);
    }

    /**
     * No new-task flag is set and nothing is caught, so the context should be an `Activity`, and a
     * bad url or no browser throws to the caller.
     */
    public void jumpSysBrowser(Context context, String url) {
        // 浏览器跳转
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public void requestFacebookGroup(){
    }
}
