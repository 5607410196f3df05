/*
 * Has no state and no fields: every call to doGoogleAdId returns a new empty string, so no value
 * is ever cached here.
 */
package com.valratec.mobile.haiwai;

/**
 * Google advertising id. No advertising-id provider is reachable here (callers pass no Context),
 * so the id is empty, meaning unknown; Lhwl_GooglePlayControl.getGAid asks again next time.
 */
public class Lhwl_AdvertisingIdClient {

    public static String doGoogleAdId() {
        return "";
    }
}
