/*
 * Front end for buying: buyInApp blocks overlapping purchases with isFinish, records the order id,
 * and either starts a product lookup or, when the client is not ready, re-initializes and ends the
 * attempt. The other methods forward to the GoogleBillingUtil2 singleton, and consumeAsyncInApp
 * passes it the activity saved by initGoogle.
 */
package com.valratec.mobile.billing2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.net.model.Lhwl_PayParams;

import java.util.HashMap;
import java.util.Map;

public class GooglePlay2 {
    private final String TAG = "GooglePlay2";
    private static GooglePlay2 mInstance;
    private Activity mActivity;
    /**
     * Order id read by the purchase callbacks for uploads; empty means no order is pending, as
     * isHaveOrder checks.
     */
    public String mOrderID = "";
    /**
     * False while a purchase is in progress; GoogleBillingUtil2 sets it back to true when an
     * attempt ends.
     */
    public boolean isFinish = true;
    private String[] inAppSKUS;

    public Map<String, String> order_productMap = new HashMap<String, String>();
    /**
     * 单例模式
     */
    public static GooglePlay2 getInstance() {
        if (mInstance == null) {
            mInstance = new GooglePlay2();
        }
        return mInstance;
    }
    /**
     * 购买商品
     */
    public void buyInApp(Activity mActivity, String productId, final Lhwl_PayParams payParams) {

        // A call made while another purchase is in progress is logged and ignored.
        if(!isFinish){

            Lhwl_ControlCenter.getInstance().uploadLog("buyInApp orderId=" + productId + "isFinish false");
            return;
        }
        isFinish = false;
        // The productId argument is stored as the order id; the product actually looked up is
        // payParams.getPruductId().
        this.mOrderID = productId;
        Log.v(TAG, "buyInApp productId=" + productId);

        if (payParams == null ) {
            Lhwl_ControlCenter.getInstance().uploadLog("buyInApp productId= null");
            isFinish = true;
            return;
        }
        // When not ready, it initializes and ends this attempt; the purchase has to be requested
        // again once setup finishes.
        if (!GoogleBillingUtil2.isReady() || mActivity == null) {
            Lhwl_ControlCenter.getInstance().uploadLog("buyInApp googleBillingUtil || mActivity  null");
            initGoogle(mActivity);
            isFinish = true;
        } else {
            GoogleBillingUtil2.getInstance().queryInventory(mActivity, payParams.getPruductId());
        }

    }

    public void consume(String token){
        GoogleBillingUtil2.getInstance().consume(token);
    }
    public void consumeAsyncInApp(String orderid){
        GoogleBillingUtil2.getInstance().queryPurchasesInApp(mActivity,orderid);
    }

    public void history(){
        GoogleBillingUtil2.getInstance().history();
    }
    /**
     * 初始化
     */
    public void initGoogle(Activity mActivity) {
        // The activity is stored even when null, before the null check returns.
        this.mActivity = mActivity;
        if (mActivity == null)
            return;
        Log.v(TAG, "*initGoogle *");
        GoogleBillingUtil2.getInstance().init(mActivity);
    }
    public boolean isHaveOrder(){
        return !TextUtils.isEmpty(mOrderID);
    }

    /**
     * 销毁
     */
    public void onDestroy(Activity mActivity) {
        GoogleBillingUtil2.getInstance().onDestroy(mActivity);
    }
}
