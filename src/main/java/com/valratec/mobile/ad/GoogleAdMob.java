/*
 * Drives rewarded video through the com.google.android.gms.ads classes. One b object, obtained
 * from i.b in createRewardeVideoAD, is kept in mRewardedVideoAd and given this instance through
 * a(this). Loading uses AD_UNIT_ID, which ADControl supplies either through setPIDOnly alone or
 * through setPlacementId, which loads at once. The callbacks clear isFinish on open, set it in
 * onRewarded, and on close report it to ADControl.doAdCallBack before loading again; a load
 * failure goes to ADControl.failShow.
 */
package com.valratec.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.reward.a_2;
import com.google.android.gms.ads.reward.b;
import com.google.android.gms.ads.reward.c;
import com.valratec.mobile.utils.UtilCom;

public class GoogleAdMob implements c {
    private static GoogleAdMob mInstance;
    private String TAG = GoogleAdMob.class.getSimpleName();
    private Context context;

    public static GoogleAdMob getInstancce() {
        if (mInstance == null) {
            mInstance = new GoogleAdMob();
        }
        return mInstance;
    }

    public String AD_APPLICATION_ID = "";
    private b mRewardedVideoAd;

    /**
     * Replaces mRewardedVideoAd on each call, then asks ADControl to store the current entry's id.
     * Nothing loads here; loading waits for setPlacementId, a close or a show to call
     * loadRewardedVideoAd.
     */
    public void createRewardeVideoAD(Context mcontext) {
        mRewardedVideoAd = i.b(mcontext);
        mRewardedVideoAd.a(this);
        ADControl.getInstancce().setPlacementIdOnly();
    }

    /**
     * context is stored first because createRewardeVideoAD is given it; i.a runs before the object
     * is created.
     */
    public void init(Context mcontext) {
        context = mcontext;
        i.a(mcontext);
        createRewardeVideoAD(context);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.v(TAG, "onRewardedVideoAdLoaded");
    }

    boolean isLoading = false;

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.v(TAG, "onRewardedVideoAdFailedToLoad i=" + errorCode);
        ADControl.getInstancce().failShow();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        // Cleared on open so that a reward from an earlier show does not carry into this show's
        // close report.
        isFinish = false;
        Log.v(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.v(TAG, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.v(TAG, "onRewardedVideoAdClosed isFinish=" + isFinish);
        // Reports first, then loads again with the unchanged AD_UNIT_ID.
        ADControl.getInstancce().doAdCallBack(isFinish);
        loadRewardedVideoAd();
    }

    private boolean isFinish = false;

    @Override
    public void onRewarded(a_2 rewardItem) {
        Log.v(TAG, "onRewarded! currency: " + rewardItem.a() + "  amount: " + rewardItem.b());
        isFinish = true;
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.v(TAG, "onRewardedVideoAdLeftApplication");
    }


    @Override
    public void onRewardedVideoCompleted() {
        Log.v(TAG, "onRewardedVideoCompleted");
    }

    /**
     * ADControl.setPlacementIdOnly uses this store; no load starts.
     */
    void setPIDOnly(String placementId) {
        Log.v(TAG, "setPIDOnly =" + placementId);
        AD_UNIT_ID = placementId;
    }
    /**
     * Reached when ADControl selects an "admob" entry, including after another entry failed.
     */
    public void setPlacementId(String placementId) {
        Log.v(TAG, "placementId =" + placementId);
        AD_UNIT_ID = placementId;
        loadRewardedVideoAd();
    }

    private String AD_UNIT_ID = "";

    /**
     * Built only by testid and read only by isTestDevice.
     */
    c_2 request;

    /**
     * There are two early exits: no object yet, or an empty AD_UNIT_ID. In the second case
     * ADControl is asked to fill the id, but this call still loads nothing. Otherwise
     * a(AD_UNIT_ID, ...) runs only while a() returns false.
     */
    public void loadRewardedVideoAd() {
        if (mRewardedVideoAd == null) {
            Log.v(TAG, "loadRewardedVideoAd mRewardedVideoAd null");
            return;
        }
        if(TextUtils.isEmpty(AD_UNIT_ID)){
            ADControl.getInstancce().setPlacementIdOnly();
            Log.v(TAG, "loadRewardedVideoAd AD_UNIT_ID null");
            return;
        }
        Log.v(TAG, "loadRewardedVideoAd isloaded=" + mRewardedVideoAd.a() + " adunitid=" + AD_UNIT_ID);
        if(!mRewardedVideoAd.a()) {
            mRewardedVideoAd.a(AD_UNIT_ID,
                    new c_2.a_2().a());
        }
    }

    /**
     * Each lifecycle forward returns quietly when called before createRewardeVideoAD has created
     * mRewardedVideoAd.
     */
    public void onPause(Activity context) {
        if (mRewardedVideoAd == null) {
            Log.v(TAG, "loadRewardedVideoAd onPause null");
            return;
        }
        mRewardedVideoAd.a(context);
    }

    public void onResume(Activity context) {
        if (mRewardedVideoAd == null) {
            Log.v(TAG, "loadRewardedVideoAd onResume null");
            return;
        }
        mRewardedVideoAd.b(context);
    }

    public void onDestroy(Activity context) {
        if (mRewardedVideoAd == null) {
            Log.v(TAG, "loadRewardedVideoAd onDestroy null");
            return;
        }
        mRewardedVideoAd.c(context);
    }

    public int failCount = 0;

    public void showRewardedVideoAD(Activity context) {
        // request is built at most once, because testid runs only while request is null.
        if(request==null) {
            testid();
        }
        isTestDevice();
        failCount = 0;
        this.context = context;
        // With no object yet, it is created and the call returns: nothing is shown and no load is
        // requested here.
        if (mRewardedVideoAd == null) {
            Log.v(TAG, "showRewardedVideoAD mRewardedVideoAd null");
            if(this.context!=null) {
                createRewardeVideoAD(this.context);
            }else{
                String noAdMessage = context.getString(UtilCom.getIdByName(context, "string", "noadload"));
                Toast.makeText(context, noAdMessage, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // When a() is true, b() is called; otherwise a load is attempted and the noadload message
        // is shown.
        if (mRewardedVideoAd.a()) {
            Log.v(TAG, "mRewardedVideoAd.isLoaded() true show");
            mRewardedVideoAd.b();
        } else {
            loadRewardedVideoAd();
            Log.v(TAG, "mRewardedVideoAd.isLoaded() false");
            String noAdMessage = context.getString(UtilCom.getIdByName(context, "string", "noadload"));
            Toast.makeText(context, noAdMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public void testid() {
        // testid and isTestDevice do nothing unless isTest is true.
        if (!isTest) {
            return;
        }
        request = new c_2.a_2().b("BCF0918B8E26BB7EA2F0CDAF0E2C5C10").a();
        Log.v(TAG, "testid add");
    }

    public void isTestDevice() {
        if (!isTest) {
            return;
        }
        if (request == null) {
            return;
        }
        // Only logs the result of request.a(context); nothing else depends on it.
        if (request.a(context)) {
            Log.v(TAG, "isTestDevice true");
        } else {
            Log.v(TAG, "isTestDevice false");
        }
    }

    public boolean isTest = true;
}
