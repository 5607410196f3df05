package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Asks the player to rate the game: opens the game's Google Play page.
 */
public class GooglePlayInAppReview {
    private static GooglePlayInAppReview mInstance;

    public static GooglePlayInAppReview getInstance() {
        if (mInstance == null) {
            mInstance = new GooglePlayInAppReview();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        // nothing to prepare: the review opens the store page
    }

    public void launchReviewFlow(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
