/*
 * Starts Google sign-in from the activity given to the constructor, and signs out again.
 * Constructing it records whether Play services are available and makes it the instance that
 * getInstent returns, so a later construction replaces the earlier one. The sign-in result arrives
 * at the activity under RC_SIGN_IN and is not handled in this class.
 */
package com.valratec.mobile.activity;

import android.app.Activity;

import com.google.android.gms.auth.api.a_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Google sign-in for the game activity. The result comes back through
 * Lhwl_Platform.fhwf_OnActivityResult with request code RC_SIGN_IN.
 */
public class Lhwl_LoginGooglePlay {
    /**
     * Request code passed with the sign-in intent; the result handler must compare against this
     * same value.
     */
    public static final int RC_SIGN_IN = 9001;
    // true when Google Play services are available on this device
    public static boolean googleserviceFlag = false;
    private static Lhwl_LoginGooglePlay mInstance;
    private Activity mActivity;

    public Lhwl_LoginGooglePlay(Activity activity) {
        mActivity = activity;
        // Static, so it reflects the device check made by the most recent construction.
        googleserviceFlag = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
        mInstance = this;
    }

    /**
     * Returns null until the constructor has run at least once.
     */
    public static Lhwl_LoginGooglePlay getInstent() {
        return mInstance;
    }

    public void login() {
        mActivity.startActivityForResult(a_2.h.getSignInIntent(), RC_SIGN_IN);
    }

    public static void signOut() {
        a_2.h.signOut();
    }
}
