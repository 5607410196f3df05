/*
 * A lazily created singleton that caches the uid read through j.c() and sends the login and
 * registration events through j.c().trackEvent. Each event is sent with an empty value map.
 */
package com.valratec.mobile.haiwai;

import android.content.Context;

import com.appsflyer.j;

import java.util.HashMap;

/**
 * AppsFlyer: keeps the AppsFlyer uid sent with requests and tracks login and registration events.
 */
public class Lhwl_AppsFlyerControl {
    private static Lhwl_AppsFlyerControl mInstance;
    /**
     * This stays empty, not null, until setTrack_appsflyerUid runs, so getTrack_appsflyerId
     * returns an empty string before that.
     */
    private String track_appsflyerId = "";

    public static Lhwl_AppsFlyerControl getInstance() {
        if (mInstance == null) {
            mInstance = new Lhwl_AppsFlyerControl();
        }
        return mInstance;
    }

    /**
     * Each call overwrites the cached value, so it must run before anything that reads
     * getTrack_appsflyerId.
     */
    public void setTrack_appsflyerUid(Context context) {
        track_appsflyerId = j.c().getAppsFlyerUID(context);
    }

    public String getTrack_appsflyerId() {
        return track_appsflyerId;
    }

    public void onTrackLoginEvent(Context context) {
        j.c().trackEvent(context, "af_login", new HashMap<String, Object>());
    }

    public void onTrackRegEvent(Context context) {
        j.c().trackEvent(context, "af_complete_registration", new HashMap<String, Object>());
    }
}
