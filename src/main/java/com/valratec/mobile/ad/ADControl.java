/*
 * Routes rewarded-video requests to two providers, FacebookAudience and GoogleAdMob, using an
 * ordered placement list in InitInfo whose curId index picks the current entry. The entry's
 * adName, "fb" or "admob", decides which provider gets its placement id. A provider that fails to
 * load calls failShow, which moves curId on and configures the next entry, so loading falls
 * through the list until it runs past the end. showPriorityAD wraps curId back to 0 before
 * showing. When an ad closes, the provider calls doAdCallBack, which forwards the reward flag with
 * the stored type.
 */
package com.valratec.mobile.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.utils.IsFastClickUtils;

public class ADControl {
    private static ADControl mInstance;
    private String TAG = ADControl.class.getSimpleName();
    private String priority = "";
    private String adName = "";
    private final String ADNAMEFB = "fb";
    private final String ADNAMEADMOB = "admob";
    public String AArea = "A";
    public String BArea = "B";
    public ADControl() {
    }
    public static ADControl getInstancce() {
        if (mInstance == null) {
            mInstance = new ADControl();
        }
        return mInstance;
    }
    /**
     * AdMob goes first because GoogleAdMob.init ends in setPlacementIdOnly. That stores the
     * current entry's id in whichever provider the entry names, without starting a load.
     */
    public void init(Context context){
        initGoogleAdMob(context);
        initFacebookAudience(context);
    }
    public void initFacebookAudience(Context context){
        FacebookAudience.getInstancce().init(context);
    }
    public void initGoogleAdMob(Context context){
        GoogleAdMob.getInstancce().init(context);
    }
    /**
     * Configures the entry at curId and starts loading it. FacebookAudience.setPlacementId
     * rebuilds and loads its ad, and GoogleAdMob.setPlacementId calls loadRewardedVideoAd. An
     * adName that is neither "fb" nor "admob" leaves both providers untouched.
     */
    public void setPlacementId(){
        if(InitInfo.getInstance().getPlaceMent_configKeyArray()!=null
                &&InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size()>0) {
            Log.v(TAG," "+" curid="+InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId() +" size="+InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size()+" return");
            // This check ends the failShow chain. With three entries, a failure at curId 2 moves
            // curId to 3, and the method returns with no further load until showPriorityAD resets
            // curId to 0.
            if (InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId() >= InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size()) {
                Log.v(TAG, "setPlacementId" + "  curid=" + InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId() + " size=" + InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size() + " return");
                return;
            }

            String placementId=InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getPlacementId();
            if(InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getAdName().equals(ADNAMEFB)){
                FacebookAudience.getInstancce().setPlacementId(placementId);
            }else if (InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getAdName().equals(ADNAMEADMOB)){
                GoogleAdMob.getInstancce().setPlacementId(placementId);
            }
        }
    }
    /**
     * Does the same lookup as setPlacementId but only stores the id, with no load. Providers call
     * it when their own id is empty; setPIDOnly only assigns a field, so this does not loop back
     * into them.
     */
    public void setPlacementIdOnly(){
        if(InitInfo.getInstance().getPlaceMent_configKeyArray()!=null
        &&InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size()>0) {
            Log.v(TAG," "+" curid="+InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId() +" size="+InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size()+" return");
            String placementId = InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getPlacementId();
            if (InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getAdName().equals(ADNAMEFB)) {
                FacebookAudience.getInstancce().setPIDOnly(placementId);
            } else if (InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getAdName().equals(ADNAMEADMOB)) {
                GoogleAdMob.getInstancce().setPIDOnly(placementId);
            }
        }
    }
    /**
     * Either provider calls this when a load fails. After curIdAdd1 moves the index,
     * setPlacementId loads whichever entry curId now names; for example, an "fb" entry at 0 that
     * fails hands over to an "admob" entry at 1.
     */
    public void failShow( ){
        InitInfo.getInstance().getPlaceMent_configKeyArray().curIdAdd1();
        setPlacementId();
    }

    /**
     * The lifecycle methods forward only to GoogleAdMob; FacebookAudience receives none of them.
     */
    public void onDestroy(Activity context) {
        GoogleAdMob.getInstancce().onDestroy(context);
    }

    public void onPause(Activity context) {
        GoogleAdMob.getInstancce().onPause(context);
    }

    public void onResume(Activity context) {
        GoogleAdMob.getInstancce().onResume(context);
    }
    /**
     * Shared by showPriorityAD and doAdCallBack. A second accepted show before the first ad closes
     * replaces the value.
     */
    public String type="";
    public void showPriorityAD(final Activity activity,String type) {
        // A call judged too soon after the previous one by IsFastClickUtils returns before type is
        // overwritten.
        if (IsFastClickUtils.isFastClick(500)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        this.type=type;
        Log.v(TAG, "showPriorityAD" );
        if(activity!=null){
            // The lookup and show run on the activity's UI thread. A null activity still stores
            // type but shows nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(InitInfo.getInstance().getPlaceMent_configKeyArray()!=null
                    &&InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size()>0) {
                        // Handles wrap-around after failShow has exhausted the list: with two
                        // entries and curId 2, curId becomes 0 and the first entry's provider is
                        // asked to show. No placement id is set here; only the provider's show
                        // method is called.
                        if (InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId() >= InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().size()) {
                            Log.v(TAG, "showPriorityAD" + " setCurId 0");
                            InitInfo.getInstance().getPlaceMent_configKeyArray().setCurId(0);
                        }
                        if (InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getAdName().equals(ADNAMEFB)) {
                            FacebookAudience.getInstancce().showRewardeVideAD(activity);
                        } else if (InitInfo.getInstance().getPlaceMent_configKeyArray().getPlaceMent_configList().get(InitInfo.getInstance().getPlaceMent_configKeyArray().getCurId()).getAdName().equals(ADNAMEADMOB)) {
                            GoogleAdMob.getInstancce().showRewardedVideoAD(activity);
                        }
                    }else{
                        Log.v(TAG, "showPriorityAD" + " areaType= fail");
                    }
                }
            });
        }
    }
    /**
     * Reports the type passed to the most recent showPriorityAD call that was not dropped as a
     * repeat tap.
     */
    public void doAdCallBack(boolean isReward){
        Log.v(TAG, "doAdCallBack"+isReward );
        // isReward is the provider's isFinish flag at the moment its ad closed.
        Lhwl_CallBack.getInstance().onADResult (isReward,type);
    }
}
