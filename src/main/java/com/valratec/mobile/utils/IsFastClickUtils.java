/*
 * Debounces taps with one process-wide timestamp shared by every caller, measured on the uptime
 * clock that keeps counting during sleep.
 */
package com.valratec.mobile.utils;

import android.os.SystemClock;

public class IsFastClickUtils {
    private static long lastClickTime = -1;

    /**
     * True when the previous accepted call was less than interval ms ago.
     */
    public static boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        // -1 means no call has been accepted yet. A rejected call leaves the timestamp alone, so
        // with interval 500, calls at t, t+300 and t+600 answer false, true, false.
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
