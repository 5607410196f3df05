// Stand-in for AppsFlyer's AppsFlyerLib (shrunk name j): init, start tracking (the conversion listener hears an organic
// install, or a failure with no dev key), a stable AppsFlyer uid kept in preferences, and events recorded in memory.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class j {
    private static final j instance = new j();
    public final List<String> trackedEvents = new ArrayList<>();
    public final List<Map<String, Object>> trackedValues = new ArrayList<>();
    public boolean debugLog, tracking;
    public String senderId;
    private String devKey;
    private h conversionListener;

    public static j c() {
        return instance;
    }

    public void a(boolean debugLog) {
        this.debugLog = debugLog;
    }

    public j a(String devKey, h listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    public void a(String senderId) {
        this.senderId = senderId;
    }

    public void a(Application application, String devKey) {
        if (devKey != null && !devKey.isEmpty()) this.devKey = devKey;
        final h l = conversionListener;
        final boolean hasKey = this.devKey != null && !this.devKey.isEmpty();
        tracking = hasKey;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!hasKey) {
                l.onInstallConversionFailure("AppsFlyer dev key is missing");
                return;
            }
            Map<String, String> data = new HashMap<>();
            // Always organic here; real conversion data comes from AppsFlyer's servers and can
            // name a paid media source.
            data.put("af_status", "Organic");
            l.onInstallConversionDataLoaded(data);
        });
    }

    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = prefs.getString("AF_INSTALLATION", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            prefs.edit().putString("AF_INSTALLATION", uid).apply();
        }
        return uid;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Only kept in memory; AppsFlyerLib sends each event to AppsFlyer's servers.
        trackedEvents.add(eventName);
        trackedValues.add(eventValues);
    }
}
