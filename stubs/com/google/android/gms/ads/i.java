// Stand-in for Google Mobile Ads' MobileAds (shrunk name i) with the legacy rewarded video: a load answers loaded
// (failed to load for a blank ad unit id); show plays the ad to its end. Callbacks are posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.a_2;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;

public class i {
    private static Video video;

    public static void a(Context context) {
    }

    public static synchronized b b(Context context) {
        if (video == null) video = new Video();
        return video;
    }

    private static class Video implements b {
        private final Handler main = new Handler(Looper.getMainLooper());
        private c listener;
        private boolean loaded;

        public boolean a() {
            return loaded;
        }

        public void a(c listener) {
            this.listener = listener;
        }

        public void a(final String adUnitId, c_2 request) {
            main.post(() -> {
                if (listener == null) return;
                if (adUnitId == null || adUnitId.trim().isEmpty()) {
                    listener.onRewardedVideoAdFailedToLoad(1); // ERROR_CODE_INVALID_REQUEST
                } else {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
                }
            });
        }

        public void b() {
            if (!loaded) return;
            loaded = false;
            final c l = listener;
            main.post(() -> {
                if (l == null) return;
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
                l.onRewardedVideoCompleted();
                // The reward is always type "reward", amount 1 here; the real SDK reports the
                // reward type and amount set for the ad unit.
                l.onRewarded(new a_2() { // the ad unit's reward: one "reward"
                    public String a() {
                        return "reward";
                    }

                    public int b() {
                        return 1;
                    }
                });
                l.onRewardedVideoAdClosed();
            });
        }

        public void a(Context context) {
        }

        public void b(Context context) {
        }

        public void c(Context context) {
            listener = null;
            loaded = false;
        }
    }
}
