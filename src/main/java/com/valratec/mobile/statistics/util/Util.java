/*
 * Static helpers that read the app's string resources and manifest meta-data, plus one shared
 * guard against double clicks.
 */
package com.valratec.mobile.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

public class Util {
    /**
     * This value is shared by every caller, and -1 means no click has been accepted yet. One time
     * window therefore covers all buttons.
     */
    private static long lastClickTime = -1;

    /** The app's string resource of that name. */
    public static String getString(Context context, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** An integer <meta-data> of the application, 0 when absent. */
    public static int getIntFromMateData(Context context, String key) {
        Bundle data = metaData(context);
        // Bundle.getInt also returns 0 when the key holds a value that is not an int.
        return data == null ? 0 : data.getInt(key);
    }

    /** A <meta-data> value of the application as text, null when absent. */
    public static String getStringFromMateData(Context context, String key) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        return value == null ? null : value.toString();
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True within 500 ms of the previous accepted call. */
    public static boolean isFastDoubleClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        // Example: for calls at 1000, 1400 and 1600 ms, the call at 1400 returns true and leaves
        // lastClickTime at 1000, so the call at 1600 is accepted.
        if (lastClickTime >= 0 && now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
