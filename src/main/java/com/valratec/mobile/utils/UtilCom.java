/*
 * Holds the SDK's shared static state, namely the app info, the debug switches and the server
 * language, and answers device, resource and logging questions from it. setInfo must run before
 * getIdByName without a context and before showMessage, because both read the stored info. The
 * device id builds on ImageUtils: its fallback id lives in the same "overssdk" preferences file.
 */
package com.valratec.mobile.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.valratec.mobile.base.Lhwl_AppInfo;
import com.valratec.mobile.net.context.Lhwl_ApplicationContext;

import java.util.Locale;
import java.util.UUID;

public class UtilCom {
    /** Language code the server gave at init. */
    public static String lang;
    private static Lhwl_AppInfo info;
    private static boolean isDebug;
    private static boolean isOpenBuglyLog;

    public static void setInfo(Lhwl_AppInfo appInfo) {
        info = appInfo;
    }

    public static Lhwl_AppInfo getInfo() {
        return info;
    }

    /**
     * Resource id by type ("string", "id", "layout"...) and name, in the registered context.
     */
    public static int getIdByName(String type, String name) {
        // getIdentifier answers 0 when no resource of that type and name exists. A bad name
        // therefore gives 0, not an error.
        return getIdByName(info.getCtx(), type, name);
    }

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setIsOpenBuglyLog(boolean open) {
        isOpenBuglyLog = open;
    }

    public static void tptwLog(String msg) {
        // Verbose logs are written only while setIsDebug(true) is in force.
        if (isDebug) {
            Log.v("tptwLog", msg);
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Device id: ANDROID_ID, or a UUID made once and kept in preferences when there is none.
     */
    public static String getOnlyDevice(Context context) {
        // ANDROID_ID wins whenever it is non-empty. Otherwise the first generated UUID is saved
        // under "overssdk_device_id", so later calls and later runs answer the same id until the
        // app's data is cleared.
        String id = getAndroidID(context);
        if (TextUtils.isEmpty(id)) {
            id = ImageUtils.getStringKeyForValue(context, "overssdk_device_id");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                ImageUtils.setSharePreferences(context, "overssdk_device_id", id);
            }
        }
        return id;
    }

    public static String getIMEI() {
        return Lhwl_ApplicationContext.shareContext().getUdid();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneMANUFACTURER() {
        return Build.MANUFACTURER;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemLang() {
        return Locale.getDefault().getLanguage();
    }

    public static void showMessage(final String title, final String msg) {
        final Activity activity = info.getActivity();
        // The dialog is built on the UI thread of the registered activity, so this can be called
        // from any thread. The OK button only closes the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
