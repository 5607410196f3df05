/*
 * Hosts the Cocos2d-x game and bridges its script side to the Lhwl_Platform SDK, the OBB expansion
 * file and device facts. Script requests arrive in the static running_call as an action name plus
 * optional JSON text, and reach the activity through the static app field set in onCreate. SDK
 * work is posted to the UI thread, and results return by evaluating window.running_call(...) on
 * the GL thread. The OBB archive is extracted in steps: the unzipPath action opens the stream and
 * writes the first entry, then repeated unzipNext calls write later entries until the stream is
 * closed and nulled. Lifecycle callbacks are forwarded to SDKWrapper and, for several of them, to
 * Lhwl_Platform.
 */
package org.cocos2dx.javascript;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.ad.ADControl;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.model.Lhwl_UserExtraData;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.permission.PermissionApply;
import com.valratec.mobile.utils.Head_Image_deal;
import com.valratec.mobile.utils.RechargeType;
import com.valratec.mobile.utils.UtilCom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate. Every static entry point and SDK callback reaches the activity through it,
     * so running_call needs onCreate to have run first.
     */
    private static AppActivity app;
    private Bundle savedInstanceState;
    private static final String TAG = "tt_tw SDK running ====";
    private boolean mInit = false;
    private String userId = null;
    private String token = null;
    private String channelId = null;
    private String gameId = null;
    private String agentId =null;
    /**
     * Expected OBB location, filled by initSDK from getObbFilepath. It stays null when onCreate
     * returns early, and it is an empty string when the package lookup fails.
     */
    private String obbPath = null;
    //zip file parse
    private ZipInputStream zipStream = null;
    /**
     * Target directory of the current extraction, recorded by unzipFile. unzipNextFile resolves
     * every entry against it, and isInsideUnzipDir uses it as the containment base; zipStream
     * above is non-null exactly while an archive is open.
     */
    private  String unzipPath = null;
    /**
     * Running total of bytes written by unzipNextFile. It is only ever increased here and is
     * reported back to the script by the unzipNext action.
     */
    private  int unzipSize = 0;

    //init SDK
    private void initSDK() {
        /**Obb path**/
        app.obbPath = app.getObbFilepath();
        /**fb**/
        Lhwl_Platform.getInstance().twInitFacebook(app);
        /*工具包，true打印log,false不打印log,正式环境使用，设置false*/
        UtilCom.setIsDebug(false);
         RechargeType.setType(RechargeType.ALL_TYPE);

        // Registers one listener for all SDK outcomes. Callbacks that report to the game move to
        // the GL thread with runOnGLThread before calling evalString, because the Cocos2d-x script
        // engine runs there; the empty callbacks report nothing back.
        Lhwl_Platform.getInstance().fhwf_InitSDK(app, new Lhwl_CallBack.TwCallBackListener() {

            @Override
            public void onADResult(boolean b, String s) {
                // A finished ad maps to the script event videoOver, and any failure maps to
                // onVideoError; no other data is passed.
                if(b) {
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "sdk callback window.running_call('videoOver')");
                            Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"videoOver\")");
                        }
                    });
                }else {
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "sdk callback window.running_call('onVideoError')");
                            Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"onVideoError\")");
                        }
                    });
                }
            }

            @Override
            public void onBindAccountResult(boolean b) {
                Log.i(TAG," onBindAccountResult  b ="+b);
            }

            @Override
            public void onPayResult(int i) {

            }

            @Override
            public void onAccountUpgrade(Lhwl_UserInfo lhwl_userInfo) {
                // Only logs the upgraded account; the cached userId and token are not changed
                // here.
                String uid = lhwl_userInfo.getUid();
                int white=lhwl_userInfo.getWhiteListFlag();
                Log.i(TAG,white+" uid="+uid);
            }

            @Override
            public void onInitResult(boolean b) {
                Log.i(TAG,"init success");
            }

            @Override
            public void onLoginResult(Lhwl_UserInfo lhwl_userInfo) {
                String uid = lhwl_userInfo.getUid();
                String token = lhwl_userInfo.getToken();
                Log.d(TAG, "login finish && Succ ");
                // The login session is cached on the activity: uid and token come from the SDK,
                // gameId comes from Lhwl_BaseInfo.gAppId, and channelId is a fixed value, so all
                // four are replaced together on every login.
                app.userId = uid;
                app.token=token;
                app.gameId = Lhwl_BaseInfo.gAppId;
                app.channelId = "826926";
                Log.d(TAG,"login success uid = " + app.userId);
                Log.d(TAG,"login success token received = " + (app.token != null));
                Log.d(TAG,"login success channelid = " + app.channelId);
                Log.d(TAG,"login success gameid = " + app.gameId);
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The four values are serialized and spliced inside single quotes as
                            // the second argument, e.g. window.running_call("login",
                            // '{"userId":"42","token":"t","gameId":"7","channelId":"826926"}').
                            // JSONObject.put with a null value drops that key, and a JSONException
                            // is only logged, with nothing sent.
                            JSONObject loginData = new JSONObject();
                            loginData.put("userId", app.userId);
                            loginData.put("token", app.token);
                            loginData.put("gameId", app.gameId);
                            loginData.put("channelId", app.channelId);
                            Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"login\", '" + loginData.toString() + "')");
                            Log.d(TAG, "sdk callback window.running_call('login')");
                        } catch (Exception e) {
                            Log.d(TAG, "do json put error " + e);
                        }
                    }
                });
            }

            @Override
            public void onLogoutResult() {
                Log.d(TAG, "SDK onLogout succ ");
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "sdk callback window.running_call('logout')");
                        Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"logout\")");
                    }
                });
            }

            @Override
            public void onSwitchAccount() {
                // When the SDK asks to switch account, this reopens the login chooser, passing
                // false where the openLogin action passes true.
                Lhwl_Platform.getInstance().fhwf_chooselogin(app, false);
            }
            @Override
            public void onDZResult(boolean b) {

            }

            @Override
            public void onShareResult(boolean b) {
                // Only a successful share is reported; a failed share sends nothing to the script.
                if(b){
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            //callback share result
                            Log.d(TAG, "sdk callback window.running_call(\"shareSuccess\")");
                            Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"shareSuccess\")");

                        }
                    });
                }
            }

            @Override
            public void onBindResult(boolean b) {

            }

        });
    }

    // js 支付调用函数
    private void doPay(final JSONObject payData) {

        // All parsing runs inside the UI-thread runnable, so a missing or mistyped key, or a null
        // payData, throws inside the try and is logged, and no payment is started.
        app.runOnUiThread(new Runnable() {

            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public void run() {
                try {
                    int money = payData.getInt("money");
                    String userId = payData.getString("userId");
                    String userName = payData.getString("userName");
                    String serverId = payData.getString("serverId");
                    int level = payData.getInt("level");
                    int coin = payData.getInt("coin");
                    String pf = payData.getString("pf");
                    int payType = payData.getInt("payType");
                    String productId = payData.getString("productId");
                    String productName = payData.getString("productName");
                    String prodectDesc = payData.getString("productDesc");
                    String callback = payData.getString("callback");
                    String serverName = payData.getString("serverName");
                    String dc = payData.getString("dc");
                    Log.e(TAG, "check the recharge callback " + callback);
                    // The tag joins seven values with '|': for example userId u1, serverId 3, coin
                    // 60, money 6, pf p, payType 1 and dc d give u1|3|60|6|p|1|d.
                    String tag = userId + "|" + serverId + "|" + coin + "|" + money + "|" + pf + "|" + payType + "|" + dc;
                    //说明是礼包充值类型 2004|3099
                    if(payType == 9999 && "dtllm.app.goldcard".equals(productId))//礼包充值会传9999
                    {
                        // For payType 9999 with exactly this productId, the coin, money and
                        // payType slots are replaced by the fixed values 2004, 3099 and 5, while
                        // userId, serverId, pf and dc are kept.
                        tag = userId + "|" + serverId + "|" + 2004 + "|" + 3099 + "|" + pf + "|" + 5 + "|" + dc;
                    }
                    // Base64.DEFAULT wraps long output and ends it with a newline; the encoded tag
                    // is what goes into Ext1.
                    String base64tag = Base64.encodeToString(tag.getBytes(),Base64.DEFAULT);
                    Log.d(TAG, "doPay start");
                    Log.d(TAG, "check the tag " + tag);
                    Log.d(TAG, "check the encodeTag " + base64tag);

                    // The client order id is the current time in milliseconds as a decimal string.
                    String orderID = System.currentTimeMillis()+"";
                    Lhwl_PayParams payParams = new Lhwl_PayParams();
                    payParams.setServerId(serverId);//服务器id
                    payParams.setServerName(serverName);//服务器名称
                    payParams.setRoleId(userId);//角色id
                    payParams.setRoleName(userName);//游戏内角色名称
                    payParams.setRoleLevel(level+"");//角色等级
                    payParams.setPruductId(productId);//商品ID
                    payParams.setCpOrderId(orderID);//交易订单号
                    payParams.setExt1(base64tag);//扩展信息
                    payParams.setExt2("");
                    payParams.setExt3("");//扩展字段3
                    Lhwl_Platform.getInstance().fhwf_Pay(app, payParams);

                } catch (Exception e) {
                    Log.d(TAG, "do pay error:" + e);
                }
            }
        });
    }

    /**
     * Dispatches one script request by action name. data is parsed only when non-empty; otherwise
     * jsonData stays null, and actions that read it fail inside the try. Most actions, unknown
     * ones included, return "running_call done, action:<action>". getInitContext, unzipPath,
     * unzipNext and getDeviceInfo return their own strings, and any exception yields "". action
     * must be non-null because it is dereferenced before the try.
     */
    public static String running_call(String action, String data){
        // unzipNext is called repeatedly during extraction, so it is left out of the per-call
        // logging.
        if(!action.equals("unzipNext")){
            Log.d(TAG, "do running_call");
            Log.d(TAG, "check action " + action);
        }
        JSONObject jsonData = null;
        String result = "";
        try {
            if(data != null && data.length() != 0){
                Log.d(TAG, "check data ===" + data);
                jsonData = new JSONObject(data);
            }
            switch (action) {
                case "openLogin":
                    Log.d(TAG,"call login");
                    // SDK UI actions are posted with runOnUiThread so the SDK call happens on the
                    // main thread, whatever thread running_call runs on. loadAd, setAvatar,
                    // downLoadAvatar and goToStore below run directly on the calling thread.
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Lhwl_Platform.getInstance().fhwf_chooselogin(app, true);
                        }
                    });
                    break;
                case "loadAd":
                    Log.d(TAG,"call load AD");
                    ADControl.getInstancce().showPriorityAD(app, "ext");
                    break;
                case "loginOut_sdk":
                    Log.d(TAG,"call logout");
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Lhwl_Platform.getInstance().fhwf_Logout(app);
                        }
                    });
                    break;
                case "share":
                    Log.d(TAG,"call share");
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Lhwl_Platform.getInstance().fhwf_FBsharelink(app);
                        }
                    });
                    break;
                case "openCustomer":
                    Log.d(TAG, "call openCustomer");
                    // openCustomer starts the same avatar upload as setAvatar, but from the UI
                    // thread.
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG,"测试头像");
                            app.setAvatar();
                        }
                    });
                    break;
                case "openUserCenter":
                    Log.d(TAG, "call openUserCenter");
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //实现用户中心方法
                            Lhwl_Platform.getInstance().fhwf_showUserCenter(app);
                        }
                    });
                    break;
                // Only logs; the SDK is already initialized from onCreate.
                case "clearLaunchImage":
                    Log.d(TAG,"call clearLaunchImage and init SDK");
                    break;
                case "pay":
                    Log.d(TAG,"call doPay");
                    // jsonData is passed through as is; doPay handles a null or incomplete object
                    // by logging inside its runnable.
                    app.doPay(jsonData);
                    break;
                case "setAvatar":
                    Log.d(TAG,"call setAvatar");
                    app.setAvatar();
                    break;
                case "downLoadAvatar":
                    app.downLoadAvatar();
                    break;
                case "submit":
                    // doSubmitInfo ignores a null object, so submit without data does nothing.
                    app.doSubmitInfo(jsonData);
                    Log.d(TAG,"call doSubmitInfo");
                    break;
                case "goToStore":
                    Log.d(TAG,"call goToStore");
                    app.goToStore();
                    break;
                case "getInitContext":
                    Log.d(TAG,"get init data");
                    //check obb file
                    File file = new File(app.obbPath);
                    if(file.exists()){
                        return "{\"login_by_sdk\": true, \"obbPath\": \"" + app.obbPath + "\", \"debug\": false, \"pf\":\"tt_yycatw\", \"pfn\": \"tt_yycatw\", \"pfv\":\"1.0\", \"version_code\": 23, \"apiPath\":\"http://login2.game-publisher.example/gw/\"}";
                    }else{
                        return "{\"login_by_sdk\": true, \"debug\": false, \"pf\":\"tt_yycatw\", \"pfn\": \"tt_yycatw\", \"pfv\":\"1.0\", \"version_code\": 23, \"apiPath\":\"http://login2.game-publisher.example/gw/\"}";
                    }
                case "removeObbPath":
                    Log.d(TAG,"do remove obbPath");
                    // Deletes the OBB file on the UI thread; removeDel deletes only a regular file
                    // and logs either way.
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            removeDel(app.obbPath);
                        }
                    });
                    break;
                case "unzipPath":
                    // Starts extracting the OBB into the directory named by zip and writes the
                    // first entry. A missing zip key throws, and the catch returns "", the same as
                    // the normal return.
                    Log.d(TAG,"running_call zip " + jsonData.getString("zip"));
                    app.doObb(jsonData.getString("zip"));
                    return "";
                case "unzipNext":
                    // Extracts up to count entries per call, and 0 or a negative count means 5.
                    // For count 3, three calls are made whatever each returns, since false does
                    // not mean the end. The reply carries the byte total, and isOver is added once
                    // zipStream has been closed and nulled at the archive end.
                    int count = jsonData.getInt("count");
                    if(count <= 0){
                        count = 5;
                    }
                    for (int i = 0; i < count; i++) {
                        app.unzipNextFile();
                    }
                    if(app.zipStream != null){
                        return "{\"size\":" + app.unzipSize+ "}";
                    }else{
                        return "{\"size\":" + app.unzipSize+ ",\"isOver\":true}";
                    }
                case "getDeviceInfo":
                    // totalMem is turned into a human-readable size by Formatter.formatFileSize.
                    // deviceId is always sent as an empty string.
                    ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                    am.getMemoryInfo(memoryInfo);
                    String memory = Formatter.formatFileSize(getContext(), memoryInfo.totalMem);
                    TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

                    String deviceInfo = "{\"model\":\"" + Build.MODEL + "\", \"version\": \"" + Build.VERSION.RELEASE + "\", \"brand\": \"" + Build.BRAND
                            + "\", \"memory\": \"" + memory + "\", \"deviceId\": \"" + "" + "\"}";
                    Log.d(TAG,"check device info ==== " + deviceInfo);
                    return deviceInfo;
                case "exitApp":
                    app.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // exitApp is posted to the UI thread, so finish runs there before the
                            // process ends.
                            app.exitApp();
                        }
                    });
                    break;
            }
            result = "running_call done, action:" + action;
        } catch (Exception e) {
            Log.e(TAG, "running_call error " + e);
        }

        return result;
    }

    /**
     * Opens zipPath as a stream for extraction in steps into unzipPath, then extracts the first
     * entry. It returns false if the archive is missing or the directory cannot be made, and
     * otherwise whatever unzipNextFile returns for the first entry. unzipPath is stored first
     * because unzipNextFile and isInsideUnzipDir read it.
     */
    private boolean unzipFile(String zipPath, String unzipPath) {
        try {
            File zipFile = new File(zipPath);
            if(!zipFile.exists()){
                Log.e(TAG, "no zip file " + zipPath);
                return false;
            }
            app.unzipPath = unzipPath;
            File targetDir = new File(unzipPath);
            if(targetDir.exists() || targetDir.mkdirs()){
                // The stream stays open in the field for later unzipNext calls; unzipNextFile
                // closes it at the end of the archive.
                app.zipStream = new ZipInputStream(new FileInputStream(zipFile));
                return unzipNextFile();
            }else{
                Log.e(TAG, "create unzip dir fail");
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "unzipFile fail exception " + zipPath + " " + unzipPath);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Extracts at most one archive entry per call. It returns true only when a regular file was
     * written. A directory entry or a rejected path returns false while the
     * stream stays open, so false does not mean the archive is finished. Only the end of the
     * archive closes zipStream and sets it to null.
     */
    private boolean unzipNextFile() {
        try {
            // With no open archive, never started or already finished, every further call returns
            // false at once.
            if(app.zipStream == null){
                return false;
            }
            ZipEntry ze = app.zipStream.getNextEntry();
            if(ze != null){
                String name = ze.getName();
                Log.e(TAG, "create unzip  " + name);
                if(ze.isDirectory()){
                    // Directory entry names end with a separator, so the last character is dropped
                    // before the name is joined to unzipPath.
                    name = name.substring(0, name.length()-1);
                    File file=new File(app.unzipPath + File.separator + name);
                    // Each resolved path must stay inside the target directory. With base
                    // /data/out, an entry ../x resolves to /data/x, which lacks the /data/out/
                    // prefix, so it is skipped with false and the next call moves on to the
                    // following entry.
                    if(!isInsideUnzipDir(file)){
                        Log.e(TAG, "unzip entry outside target dir " + name);
                        return false;
                    }
                    if(!file.exists()){
                        if(!file.mkdirs()){
                            Log.e(TAG, "create unzip sub dir fail " + file.getName());
                            return false;
                        }
                    }
                }else{
                    File file=new File(app.unzipPath + File.separator + name);
                    if(!isInsideUnzipDir(file)){
                        Log.e(TAG, "unzip entry outside target dir " + name);
                        return false;
                    }
                    // Parent directories are created on demand, since an archive need not list a
                    // directory entry before the files inside it.
                    String parentFileName = file.getParent();
                    if(parentFileName != null){
                        File parentFile=new File(parentFileName);
                        if(!parentFile.exists() || !parentFile.isDirectory()){
                            if(!parentFile.mkdirs()){
                                Log.e(TAG, "create sub file parent dir fail" + file.getName());
                                return false;
                            }
                        }
                    }else{
                        Log.e(TAG, "get sub file parent dir fail" + file.getName());
                        return false;
                    }
                    // A file already there, left by an earlier or interrupted run, is written over.
                    if(!file.exists() && !file.createNewFile()){
                        Log.e(TAG, "create sub file fail" + file.getName());
                        return false;
                    }
                    // read on a ZipInputStream returns -1 at the end of the current entry, not of
                    // the archive, so this loop copies exactly one entry. try-with-resources
                    // closes the output file but leaves zipStream open for the next call.
                    try (FileOutputStream fout = new FileOutputStream(file)) {
                        int bytes;
                        byte[] buffer = new byte[1024];
                        //读取zip文件
                        while((bytes = app.zipStream.read(buffer)) != -1){
                            fout.write(buffer, 0, bytes);
                            // The chunks added here always sum to the entry size, e.g. 2,500 for a
                            // 2,500-byte entry, whatever sizes read returns.
                            app.unzipSize += bytes;
                            fout.flush();
                        }
                    }
                    return true;
                }
            }else{
                //unzip finish
                app.zipStream.close();
                // Clearing zipStream after close is the signal unzipNext uses to add isOver, and
                // it makes later calls return false at once.
                app.zipStream = null;
                return false;
            }
        } catch (Exception e) {
            // An I/O or path error is logged and reported as false; zipStream is left as it was,
            // so the next call continues from the same stream.
            Log.e(TAG, "unzipFile fail exception  " + app.unzipPath);
            e.printStackTrace();
            return false;
        }
        // Reached after a directory entry was created or already existed.
        return false;
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The separator is
     * appended before the prefix test so that base /data/out does not accept /data/outer/x; the
     * base itself counts as inside.
     */
    private boolean isInsideUnzipDir(File file) throws IOException {
        String base = new File(app.unzipPath).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Extracts the OBB into outputFilepath when the file exists, and only logs when obbPath is
     * null or the file is missing. The result of unzipFile is not returned, so the caller sees
     * progress only through unzipNext.
     */
    public   void doObb(String outputFilepath){
        if(app.obbPath == null){
            Log.e(TAG, "getFilepath fail"); return;
        }
        Log.e(TAG, "obb file path" + app.obbPath);
        File file = new File(app.obbPath);
        if(!file.exists()){
            Log.e(TAG, "load obb file");
        }else{
            File outputDir = new File(outputFilepath);
            if(!outputDir.exists()){
                Log.e(TAG, "create file dir" + outputFilepath);
                outputDir.mkdirs();
            }
            Log.e(TAG, "unzip obb" + app.obbPath + outputFilepath);
            app.unzipFile(app.obbPath, outputFilepath);
        }
    }

    /**
     * Maps the script's submit type to the SDK data type: pickServer 1, createSuccess 2,
     * loginSuccess 3, levelUp 4, logoutSubmit 5, and anything else 0.
     */
    public void  doSubmitInfo(final JSONObject info){
        Log.d(TAG, "doSubmitInfo start");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(info != null){
                    try {
                        int type = 0;
                        int serverId;
                        String serverName;
                        String roleId;
                        String roleName;
                        int levelNum;
                        int moneyNum;

                        String sex;

                        String submitType = info.getString("type");
                        Log.d(TAG, "check the sumbit data " + String.valueOf(info));
                        switch (submitType) {
                            case "loginSuccess":
                                type = 3;
                                break;
                            case "createSuccess":
                                type = 2;
                                break;
                            case "levelUp":
                                type = 4;
                                break;
                            case "logoutSubmit":
                                type = 5;
                                break;
                            case "pickServer":
                                type = 1;
                                break;
                        }
                        // sex, serverId, serverName, uid and name must all be present. level and
                        // cash arrive as strings and are parsed, so {"level":"12","cash":"300"}
                        // gives roleLevel 12 and moneyNum 300, while a non-numeric value throws
                        // and nothing is submitted.
                        sex=info.getInt("sex")+"";
                        serverId = info.getInt("serverId");
                        serverName = info.getString("serverName");
                        roleId="" + info.getString("uid");
                        roleName=info.getString("name");
                        levelNum = Integer.parseInt(info.getString("level"));



                        moneyNum = Integer.parseInt(info.getString("cash"));


                        Lhwl_UserExtraData submitData = new Lhwl_UserExtraData();
                        submitData.setDataType(type);
                        submitData.setServerId(serverId);
                        // An empty serverName is replaced by a fixed placeholder text before
                        // submission.
                        submitData.setServerName("".equals(serverName) ? "暂时未获取" : serverName);
                        submitData.setRoleId(roleId == null ? "暂时未获取" : roleId);
                        submitData.setRoleName(roleName == null ? "暂时未获取" : roleName);
                        submitData.setRoleLevel(levelNum);
                        submitData.setMoneyNum(moneyNum);




                        Lhwl_Platform.getInstance().fhwf_SubmitExtendData(submitData);

                        Log.d(TAG, "do SubmitInfo over");
                    } catch (Exception e) {
                        Log.d(TAG, "doSubmitInfo error:" + e);
                    }
                }

            }
        });
    }

    public void downLoadAvatar(){
        // On success the result goes to the script as dlAvatarSuccess with JSON {"avatarUrl":
        // result}; on failure dlAvatarFailed is sent without data. Both run on the GL thread.
        Lhwl_Platform.getInstance().downHead(app, new Head_Image_deal.HeadCallBackListener() {
            @Override
            public void headResult(boolean b, final String result) {
                if(b){
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject res = new JSONObject();
                                res.put("avatarUrl", result);
                                Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"dlAvatarSuccess\", '" + res.toString() + "')");
                                Log.d(TAG, "sdk callback window.running_call('setAvatarSuccess')");
                            } catch (Exception e) {
                                Log.d(TAG, "do json put error " + e);
                            }
                        }
                    });
                }
                else{
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "sdk callback window.running_call('setAvatarFailed')");
                            Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"dlAvatarFailed\")");
                        }
                    });
                }

            }
        });
    }

    public void exitApp(){
        // finish ends the activity, then System.exit(0) terminates the whole process, so nothing
        // after this call runs.
        app.finish();
        System.exit(0);
    }

    public  void goToStore(){
        Lhwl_Platform.getInstance().fhwf_openGpShop(app);
    }


    public  void setAvatar(){
        // Same flow as downLoadAvatar but through uploadHead, reporting setAvatarSuccess with the
        // avatarUrl JSON or setAvatarFailed.
        Lhwl_Platform.getInstance().uploadHead(app, new Head_Image_deal.HeadCallBackListener() {
            @Override
            public void headResult(boolean b, final String result) {
                if(b){
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject res = new JSONObject();
                                res.put("avatarUrl", result);
                                Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"setAvatarSuccess\", '" + res.toString() + "')");
                                Log.d(TAG, "sdk callback window.running_call('setAvatarSuccess')");
                            } catch (Exception e) {
                                Log.d(TAG, "do json put error " + e);
                            }
                        }
                    });
                }
                else{
                    app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "sdk callback window.running_call('setAvatarFailed')");
                            Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"setAvatarFailed\")");
                        }
                    });
                }

            }
        });
    }

     /**
      * Deletes path only when it names an existing regular file; a directory or missing path is
      * left alone. The log reports whether a file was found, not the result of delete.
      */
     static  void  removeDel(String path){
        boolean removed =false;
        File file=new File(path);
        if(file.isFile()&&file.exists()){
            removed=true;
            file.delete();
        }
        Log.d(TAG, removed ? "removeobb success" : "removeobb faile");
    }

    /**
     * Builds the Android expansion-file path main.<versionCode>.<package>.obb in the app's OBB
     * directory; for versionCode 23 and package a.b.c it is <obbDir>/main.23.a.b.c.obb.
     * getContext() must be a Cocos2dxActivity for the cast, and a failed package lookup returns an
     * empty string.
     */
    public String getObbFilepath() {
        try {
            int vCode;
            Cocos2dxActivity act = (Cocos2dxActivity) getContext();
            String pkgname = act.getPackageName();
            vCode = act.getPackageManager().getPackageInfo(pkgname, 0).versionCode;
            File fobb = act.getObbDir();
            return fobb.getPath() + File.separator + "main." + vCode + "." + pkgname + ".obb";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "getFilepath fail");
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go first to the base class, then to SDKWrapper, then to Lhwl_Platform, so each
        // SDK sees every request code.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        Lhwl_Platform.getInstance().fhwf_OnActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // app is assigned before anything else, including the early return below, so static entry
        // points always see the newest instance.
        app = this;
        super.onCreate(savedInstanceState);
        // An activity that is not the task root stops here: SDKWrapper init, keep-screen-on and
        // initSDK are skipped, which leaves obbPath null.
        if (!this.isTaskRoot()) {
            return;
        }
        // DO OTHER INITIALIZATION BELOW
        SDKWrapper.getInstance().init(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.initSDK();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB565 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
        Lhwl_Platform.getInstance().fhwf_OnDestroy(app);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        Log.d(TAG, "onKeyDown check keycode " + keyCode);
        // Back is forwarded to the script as onKeyBack and also passed to the base class, so the
        // default back handling still follows.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            app.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "sdk callback window.running_call(\"onKeyBack\")");
                    Cocos2dxJavascriptJavaBridge.evalString("window.running_call(\"onKeyBack\")");
                }
            });

        }

        return super.onKeyDown(keyCode, keyEvent);

    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyUp check kecode " + keyCode);
        // Returns false without calling the base class, so key-up events are reported as not
        // handled.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        Lhwl_Platform.getInstance().fhwf_OnNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
        Lhwl_Platform.getInstance().fhwf_OnPause(app);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to PermissionApply before the base class.
        PermissionApply.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        Lhwl_Platform.getInstance().fhwf_OnResume(app);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }
}
