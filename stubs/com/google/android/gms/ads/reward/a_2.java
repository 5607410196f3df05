// Stand-in for Google Mobile Ads' RewardItem (shrunk name a_2): reward type and amount.
package com.google.android.gms.ads.reward;

public interface a_2 {
    String a();

    int b();
}
