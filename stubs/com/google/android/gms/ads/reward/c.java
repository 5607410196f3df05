// Stand-in for Google Mobile Ads' legacy RewardedVideoAdListener (shrunk name c).
package com.google.android.gms.ads.reward;

public interface c {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(a_2 rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoCompleted();
}
