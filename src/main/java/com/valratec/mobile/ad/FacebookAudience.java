/*
 * Wraps one Audience Network rewarded video ad for the current placement id and acts as its
 * listener. setInit stores the context and initializes the SDK once. setPlacementId, or a close,
 * rebuilds the ad through createRewardeVideoAd, which destroys the previous ad before loading.
 * Load errors go to ADControl.failShow, completion sets isFinish, and closing reports isFinish
 * through ADControl.doAdCallBack before loading a replacement. The shared context field is
 * replaced by createRewardeVideoAd and showRewardeVideAD, so init should run before
 * setPlacementId.
 */
package com.valratec.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.valratec.mobile.utils.UtilCom;

public class FacebookAudience implements S2SRewardedVideoAdListener {
    private static FacebookAudience mInstance;
    private String TAG = FacebookAudience.class.getSimpleName();
    private RewardedVideoAd rewardedVideoAd;
    private String YOUR_PLACEMENT_ID = "";

    public int failCount = 0;
    public int maxCount = 5;
public static FacebookAudience getInstancce() {
        if (mInstance == null) {
            mInstance = new FacebookAudience();
        }
        return mInstance;
    }
    public void init(Context context){
    setInit(context);
    addTestDevice();
    }
    /**
     * ADControl.setPlacementIdOnly uses this store; the new id takes effect on the next
     * createRewardeVideoAd.
     */
    void setPIDOnly(String placementId){
        YOUR_PLACEMENT_ID = placementId;
    }
    /**
     * Loads with the context stored by setInit or an earlier show. Called when ADControl selects
     * an "fb" entry.
     */
    public void setPlacementId(String placementId) {
        Log.v(TAG, "placementId =" + placementId);
        YOUR_PLACEMENT_ID = placementId;
        createRewardeVideoAd(context);
    }

    private Context context;

    /**
     * isInitialized guards the SDK set-up, so repeated calls only refresh the stored context.
     */
    public void setInit(Context context) {
        this.context = context;
        Log.v(TAG, "*setInit* init= " + AudienceNetworkAds.isInitialized(context));
        if (!AudienceNetworkAds.isInitialized(context)) {
            // DEBUG is declared at the end of the class, but field initializers run at
            // construction, so its value is already set here.
            if (DEBUG) {
                AdSettings.turnOnSDKDebugger(context);
            }
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            Log.v(TAG, "setInit =onInitialized isSuccess " + result.isSuccess() + " msg=" + result.getMessage());
                            if (result.isSuccess()) {
                                // AudienceNetworkInitializeHelper runs only on a successful
                                // result; a failure is just logged.
                                AudienceNetworkInitializeHelper.initialize(context);
                            }
                        }
                    })
                    .initialize();
        }
    }
    /**
     * Destroying and nulling the ad means later events from it fail the ad == rewardedVideoAd
     * checks in the listener methods.
     */
    public void cleanRewardeVideoAd(){
        if(rewardedVideoAd!=null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
    }

    public void createRewardeVideoAd(final Context mcontext) {
        Log.v(TAG, "createRewardeVideoAd yourplacementid=" + YOUR_PLACEMENT_ID);
        try {
            // The old ad is cleared even when the id turns out empty. rewardedVideoAd then stays
            // null, so showRewardeVideAD takes its null branch.
            cleanRewardeVideoAd();
            if (TextUtils.isEmpty(YOUR_PLACEMENT_ID)) {
                // Asks ADControl to store the current entry's id here, but nothing loads now; the
                // next createRewardeVideoAd call uses the id.
                ADControl.getInstancce().setPlacementIdOnly();
                Log.v(TAG, "createRewardeVideoAd YOUR_PLACEMENT_ID null");
                return;
            }
            // The context is replaced only once a load is actually attempted.
            context = mcontext;
            rewardedVideoAd = new RewardedVideoAd(context, YOUR_PLACEMENT_ID);
            rewardedVideoAd.setAdListener(this);
            rewardedVideoAd.loadAd();
        }catch (Throwable e){
            Log.v(TAG, "createRewardeVideoAd error e="+e.getMessage());
        }

    }
    /**
     * Cleared by onAdLoaded and set by onRewardedVideoCompleted. A close therefore reports true
     * only if the video completed after the latest successful load.
     */
    private boolean isFinish=false;
    /**
     * Only errors from the current ad move ADControl to its next entry; errors from a destroyed ad
     * are ignored.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Rewarded video ad failed to load
        if (ad == rewardedVideoAd) {
            Log.v(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
            ADControl.getInstancce().failShow();
        }
    }
    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == rewardedVideoAd) {
            Log.v(TAG, "Ad loaded. Click show to present!");
            isFinish=false;
        }
    }
    @Override
    public void onAdClicked(Ad ad) {
        Log.v(TAG, "Rewarded Video Clicked!");
    }
    @Override
    public void onLoggingImpression(Ad ad) {
        Log.v(TAG, "Rewarded Video Impression");
    }
    @Override
    public void onRewardedVideoCompleted() {
        Log.v(TAG, "Rewarded Video View Complete");
        isFinish=true;
    }
    @Override
    public void onRewardedVideoClosed() {
        // The rewarded video ad was closed; report the result and load the next one.
        Log.v(TAG, "Rewarded Video Closed isFinish="+isFinish);
        // Reports before reloading, because createRewardeVideoAd replaces rewardedVideoAd and the
        // next onAdLoaded clears isFinish.
        ADControl.getInstancce().doAdCallBack(isFinish);
        createRewardeVideoAd(context);
    }

    @Override
    public void onRewardServerFailed() {
        Log.v(TAG, "Reward Video Server Failed");
    }

    @Override
    public void onRewardServerSuccess() {
        Log.v(TAG, "Reward Video Server Succeeded");
    }

    private void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }


    public void addTestDevice() {
        // Registers a fixed device identifier with AdSettings; init calls this every time.
        AdSettings.addTestDevice("c6512297-31a4-47ed-a1b1-6b3cff960faa");
    }

    /**
     * Shows the loaded rewarded video. If none is loaded or it is invalidated,
     * a new one is requested and the user is told that no ad is ready.
     */
    public void showRewardeVideAD(Activity context) {
        try {
            // The activity replaces the stored context, so any reload started below and the toast
            // both use it.
            this.context =context;
            if (rewardedVideoAd == null) {
                Log.v(TAG, "showRewardeVideAD rewardedVideoAd  null");
                createRewardeVideoAd(this.context);
                // Each of the three early exits rebuilds the ad through createRewardeVideoAd, then
                // shows the string resource named noadload, found by name through
                // UtilCom.getIdByName. The loaded check comes before the invalidated check.
                String noAdMessage = this.context.getString(UtilCom.getIdByName(this.context, "string", "noadload"));
                Toast.makeText(this.context, noAdMessage, Toast.LENGTH_SHORT).show();
                return;
            }
                if (!rewardedVideoAd.isAdLoaded()) {
                    Log.v(TAG, "showRewardeVideAD isAdLoaded  false");
                    createRewardeVideoAd(this.context);
                    String noAdMessage = this.context.getString(UtilCom.getIdByName(this.context, "string", "noadload"));
                    Toast.makeText(this.context, noAdMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (rewardedVideoAd.isAdInvalidated()) {
                    Log.v(TAG, "showRewardeVideAD isAdInvalidated  true");
                    createRewardeVideoAd(this.context);
                    String noAdMessage = this.context.getString(UtilCom.getIdByName(this.context, "string", "noadload"));
                    Toast.makeText(this.context, noAdMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The outcome arrives later through onRewardedVideoCompleted and
                // onRewardedVideoClosed.
                rewardedVideoAd.show();
        }catch (Throwable e){
            Log.v(TAG, "showRewardeVideAD error e="+e.getMessage());
        }
    }

private boolean DEBUG = true;
}
