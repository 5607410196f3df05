/*
 * Initializes the Audience Network ads SDK when needed; once the SDK reports itself initialized,
 * later calls do nothing.
 */
package com.valratec.mobile.ad;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Makes sure the Audience Network SDK is initialized.
 */
public class AudienceNetworkInitializeHelper {

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context).initialize();
        }
    }
}
