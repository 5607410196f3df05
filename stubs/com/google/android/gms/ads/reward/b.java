// Stand-in for Google Mobile Ads' legacy RewardedVideoAd interface (shrunk name b).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.c_2;

public interface b {
    boolean a();

    void a(Context context);

    void a(c listener);

    void a(String adUnitId, c_2 request);

    void b();

    void b(Context context);

    void c(Context context);
}
