/*
 * Static globals shared across the SDK with no defaults. Strings start as null and numbers as 0
 * until something assigns them.
 */
package com.valratec.mobile.net.status;

import android.content.Context;
import android.util.Log;

/**
 * Global SDK settings: app id and key, SDK version, the app's resource settings.
 */
public class Lhwl_BaseInfo {
    public static String gAppId;
    public static String gAppKey;
    public static String gsdkVersion;
    public static Context gContext;
    public static boolean gIsRestartWhenSwitchAccount;
    public static int screenOrientation;
    public static String fb_senderid;
    public static String appsf_dev_key;
    public static String facebook_app_id;
    public static String agent_id;
    public static String site_id;

    public static void paramOut() {
        // Only the app id, SDK version, agent id and site id are logged; gAppKey and the other
        // fields are left out.
        Log.i("Lhwl_BaseInfo", "appid=" + gAppId + " sdk=" + gsdkVersion + " agent_id=" + agent_id + " site_id=" + site_id);
    }
}
