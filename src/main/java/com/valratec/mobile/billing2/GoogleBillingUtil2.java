/*
 * Runs an in-app purchase flow over one shared client held in static fields. init builds the
 * client with this object as its listener and starts a connection. queryInventory looks up one
 * product and launches a purchase flow, and onPurchasesUpdated receives the outcome. Each purchase
 * goes to the payment server in an OrderTask: a reply with ret 1 leads to consume, and any other
 * reply stores the order with Budan. queryPurchases re-sends purchases that already exist. The
 * paths that end an attempt set GooglePlay2's isFinish back to true, and until init runs the
 * client is null, so most calls only log and return.
 */
package com.valratec.mobile.billing2;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.c;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.service.PayService;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.orderSyn.Budan;
import com.valratec.mobile.orderSyn.ResultOrder;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.UtilCom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoogleBillingUtil2 implements e , m{
    private static String TAG = "GoogleBillingUtil2";
    private static GoogleBillingUtil2 mInstance;
    /**
     * Static client shared by every call; it stays null until init, and only the first init builds
     * it, while later calls reuse it.
     */
    private static c mBillingClient;
    /**
     * Kept so that later init and onDestroy calls can hand this object, or null, to it again after
     * the client already exists.
     */
    private static c.a_2 builder;
    /**
     * 单例模式
     */
    public static GoogleBillingUtil2 getInstance() {
        if (mInstance == null) {
            mInstance = new GoogleBillingUtil2();
        }
        return mInstance;
    }
    /**
     * Returns false both before init and when the client's a() check fails; buyInApp treats false
     * as a reason to re-run initialization instead of buying.
     */
    public static boolean isReady() {
        if (mBillingClient != null && mBillingClient.a()) {
            return true;
        } else {
            return false;//mBillingClient == null 未初始化
        }
    }

    /**
     * Returns null on each failure (no client, not connected, null result, nonzero code) and the
     * purchase list otherwise. Each purchase is re-sent to the server under the order id that
     * Budan returns for the given orderid and that purchase's token.
     */
    private List<j> queryPurchases(Activity mActivity, String skuType ,String orderid) {
        if(mBillingClient == null){
            Lhwl_ControlCenter.getInstance().uploadLog("queryPurchases mBillingClient null");
            return null;
        }
        // When not connected it starts a connection but does not retry this query; the caller gets
        // null and has to call again after setup finishes.
        if (!mBillingClient.a()) {
            startConnection();
            Lhwl_ControlCenter.getInstance().uploadLog("queryPurchases !mBillingClient.isReady()");
            return null;
        }
        j.a_2 purchasesResult = mBillingClient.a(skuType);
        if(purchasesResult!=null){
            Log.v(TAG, "purchasesResult !=null");
            // 0 is the success code here, as the upload log text states; any other code drops the
            // whole query.
            if(purchasesResult.b() != 0){
                Lhwl_ControlCenter.getInstance().uploadLog("purchasesResult.getResponseCode()!= BillingClient.BillingResponseCode.OK");
                return  null;
            }
        }else {
            Lhwl_ControlCenter.getInstance().uploadLog("queryPurchases purchasesResult null");
            return null;
        }
        List<j> purchaseList = purchasesResult.c();
        if (purchaseList != null && !purchaseList.isEmpty()) {
            for (final j purchase : purchaseList) {
                String signedData = purchase.f();
                String signature = purchase.g();
                Log.i(TAG, "queryPurchases temporderid =" + GooglePlay2.getInstance().mOrderID + " " + purchase.b() + purchase.a());
                Log.i(TAG, "queryPurchases signedData =" + purchase.f());
                Log.i(TAG, "queryPurchases signature =" + signature);

                String temp = Budan.getInstance().isHaveSamePurchaseToken(orderid,purchase.c());
                Lhwl_ControlCenter.getInstance().uploadLog("查询订单后 执行补单操作 点击生成的order=" + orderid + " orderFinish=" + temp + " token=" + purchase.c());
                // One task per purchase, so a list of three purchases starts three separate server
                // posts.
                OrderTask orderTask = new OrderTask(temp, signedData, signature, purchase.c());
                orderTask.execute();
            }
            Lhwl_ControlCenter.getInstance().uploadLog("queryPurchases purchaseList.size=" + purchaseList.size());
        } else {
            Lhwl_ControlCenter.getInstance().uploadLog("queryPurchases purchaseList.size 0");
        }
        // The list is returned while the uploads may still be running, so it says nothing about
        // whether the server accepted them.
        return purchaseList;
    }

    /**
     * Returns true only when already connected; otherwise it starts a connection with this object
     * as listener and returns false at once, and the result arrives later in
     * onBillingSetupFinished or onBillingServiceDisconnected.
     */
    private boolean startConnection() {
        if(mBillingClient == null){
            Log.i(TAG,"startConnection  mBillingClient null");
            return false;
        }
        if (!mBillingClient.a()) {
            Log.i(TAG,"startConnection !mBillingClient.isReady()");
            mBillingClient.a(this);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Consumption is asynchronous and its result is only logged; a failure is not retried here,
     * and nothing happens when the client is not ready.
     */
    public void consume(String token) {
        if(!isReady()){
            Lhwl_ControlCenter.getInstance().uploadLog("consume ！isReady()");
            return;
        }
        // The consume request carries only the purchase token.
        h  consumeParams = h.b().a(token).a();
        Log.i(TAG,"consume  start");
        Lhwl_ControlCenter.getInstance().uploadLog("consumeAsync  start =" + " , purchaseToken = " + token);
        mBillingClient.a(consumeParams,new i() {
            @Override
            public void onConsumeResponse(g billingResult, String purchaseToken) {
                if(billingResult.a() == 0){
                    Lhwl_ControlCenter.getInstance().uploadLog("consumeAsync  success code = " + billingResult.a() + " ,  msg = " + billingResult.b() + " , purchaseToken = " + purchaseToken);
                }else {
                    Lhwl_ControlCenter.getInstance().uploadLog("consumeAsync  fail code = " + billingResult.a() + " ,  msg = " + billingResult.b() + " , purchaseToken = " + purchaseToken);
                }
            }
        });
    }
    /**
     * Only writes the in-app purchase history records to the log; no state changes.
     */
    public void history() {
        Log.v(TAG, "history ");
        if (!isReady()) {
            Log.v(TAG, "history ！isReady()");
            return;
        }
        queryPurchaseHistoryAsyncInApp(new l() {
            @Override
            public void onPurchaseHistoryResponse(g billingResult, List<k> purchaseHistoryRecordList) {
                Log.v(TAG, "queryPurchaseHistoryAsyncInApp "+billingResult.a()+purchaseHistoryRecordList.size());
                for(k data : purchaseHistoryRecordList){
                    Log.v(TAG, "queryPurchaseHistoryAsyncInApp "+data.a()+ " "+ data.c());
                }
            }
        });
    }
    /**
     * The first call builds the client with this object as purchase listener; later calls keep the
     * existing client and only pass this object to the builder again. Both cases then attempt a
     * connection.
     */
    public void init(Activity activity) {
        Log.i(TAG, "init");
        if(mBillingClient == null){
            builder = c.a(activity);
            mBillingClient = builder.a(this).a().b();
        }else{
            builder.a(this);
        }

        startConnection();
    }

    /**
     * Only logs; no reconnect is made here, so isReady stays false until init or startConnection
     * runs again.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.v(TAG, "初始化失败:onBillingServiceDisconnected");
    }

    @Override
    public void onBillingSetupFinished(g billingResult) {
        // A failed setup ends any attempt in progress by setting isFinish, and shows the error
        // toast only when an order id is pending.
        if(billingResult != null  && billingResult.a() == 0) {
            Log.v(TAG, "初始化成功:onBillingSetupFinished");
        }else {
            Log.v(TAG, "初始化失败:onBillingSetupFinished");
            GooglePlay2.getInstance().isFinish = true;
            Log.v(TAG,"startConnection:onSetupFail:code="+billingResult.a()+",msg= "+billingResult.b());
            if (GooglePlay2.getInstance().isHaveOrder()) {
                String error = UtilCom.getInfo().getActivity().getString(
                        UtilCom.getIdByName(UtilCom.getInfo().getActivity(), "string", "google_pay_error"));
                Toast.makeText(UtilCom.getInfo().getActivity(), error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Clears the listener on the builder only; the static client and its connection are left in
     * place.
     */
    public void onDestroy(Activity mActivity) {
        if (builder != null) {
            builder.a(null);
        }
    }
    /**
     * Posts one purchase's signed data and signature to the payment server in the background, then
     * acts on the server reply inside the request callback.
     */
    static class OrderTask extends AsyncTask<String, Void, String> {

        private String order;
        private String signedData;
        private String signature;
        private String purchaseToken;

        private String url = BaseService.GOOGLE_PAY_URL;

        private String TAG = "GooglePlay OrderTask";

        public OrderTask(String order, String signedData, String signature, String purchaseToken) {
            this.order = order;
            this.signedData = signedData;
            this.signature = signature;
            this.purchaseToken = purchaseToken;
        }
        @Override
        protected String doInBackground(String... strings) {
            Log.i(TAG,"yanzhegn pay end,change paystute to end");
            // The shared pay state is set to 6 before the request is sent, whatever its outcome.
            Lhwl_Platform.PAY_STUTE = 6;
            try {
                // The reply is handled in this callback, which may run after doInBackground has
                // already returned.
                PayService.getInstance().getGoogleResult(Lhwl_BaseInfo.gAppId, Lhwl_BaseInfo.gAppKey, order, signedData, signature, url, new HttpRequestCallBack() {


                    @Override
                    public void httpRequestCallBackListener(String arg0) {

                        try {
                            JSONObject response = new JSONObject(arg0);
                            int ret = response.getInt("ret");
                            // ret 1 means the server accepted the purchase, so its token is
                            // consumed. Any other ret stores a ResultOrder with the current uid in
                            // Budan, and the purchase stays unconsumed.
                            if (ret == 1) {
                                // 成功处理。
                                Log.i(TAG,"pay shangbao success");
                                getInstance().consume(purchaseToken);
                            } else {
                                ResultOrder mOrder = new ResultOrder(Lhwl_UserInfo.getInstance().getUid(), order, signedData, signature,purchaseToken);
                                Budan.getInstance().addListOrder(mOrder);
                                Log.i(TAG,"pay shangbao fail msg=" + response.getString("msg"));
                                Lhwl_ControlCenter.getInstance().uploadLog(" OrderTask=" + "fail" + " order=" + order);
                            }

                        } catch (Throwable e) {
                            // A reply that cannot be parsed, such as one without ret, is only
                            // printed, so the purchase is neither consumed nor stored with Budan.
                            e.printStackTrace();
                        }

                    }


                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The fixed return value is not used; onPostExecute only calls the base method.
            return "-1";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
    @Override
    public void onPurchasesUpdated(g billingResult, List<j> purchaseList) {
        // Set first so a new buyInApp can start whatever the outcome. Every purchase in one
        // callback is uploaded under the same order id that buyInApp stored.
        GooglePlay2.getInstance().isFinish = true;


        if(billingResult.a() == 0 && purchaseList !=null){
            for (final j purchase : purchaseList) {
                String signedData = purchase.f();
                String signature = purchase.g();
                Log.i(TAG, "temporderid =" + GooglePlay2.getInstance().mOrderID + " " + purchase.b() + purchase.a());
                Log.i(TAG, "purchase =" + purchase.c());
                Log.i(TAG, "signedData =" + signedData);
                Log.i(TAG, "signature =" + signature);
                Lhwl_ControlCenter.getInstance().uploadLog("onPurchasesUpdated temporderid:"  + GooglePlay2.getInstance().mOrderID
                        + "signature=" + signature +"signedData=" + signedData);
                OrderTask orderTask = new OrderTask(GooglePlay2.getInstance().mOrderID, signedData, signature, purchase.c());
                orderTask.execute();
            }
        }else{
            // Code 1 is only logged locally; each other failing code is uploaded and shown as a
            // toast. A success code with a null list also lands here, so 0 is shown as
            // "responseCode:0".
            if(billingResult.a() != 1){
                Lhwl_ControlCenter.getInstance().uploadLog("onPurchasesUpdated responseCode:"  + billingResult.a() + ",msg:" + billingResult.b());
                ToastUtils.toastShowA(UtilCom.getInfo().getActivity(), "responseCode:"  + billingResult.a() + ",msg:" + billingResult.b());
            }
            // For code 7 the existing purchases are queried again, which re-sends them to the
            // server through queryPurchases.
            if(billingResult.a() == 7){
                GooglePlay2.getInstance().consumeAsyncInApp(GooglePlay2.getInstance().mOrderID);
            }
            Log.i(TAG,"0购买失败,responseCode:"+billingResult.a()+",msg:"+billingResult.b());
        }
    }

    /**
     * Looks up one product id of type inapp and launches a purchase flow on the given activity for
     * each detail returned; the outcome comes back in onPurchasesUpdated. Only a null client is
     * checked here, not readiness.
     */
    public void queryInventory(final Activity mActivity, String productId) {
        Log.i(TAG, "queryInventory productId="+productId);
        if(mBillingClient == null){
            Log.i(TAG,"queryInventory mBillingClient null");
            GooglePlay2.getInstance().isFinish = true;
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        o.a_2 params = o.d();
        params.a(skuList).a("inapp");
        mBillingClient.a(params.a(), new p() {
            @Override
            public void onSkuDetailsResponse(g billingResult, List<n> skuDetailsList) {
                if (billingResult.a() == 0 && skuDetailsList != null) {
                    Log.i(TAG, "queryInventory onSkuDetailsResponse size="+skuDetailsList.size());
                    Lhwl_ControlCenter.getInstance().uploadLog("queryInventory onSkuDetailsResponse size="+skuDetailsList.size());
                    // An empty result ends the attempt; the toast shows the localized
                    // google_pay_error string when the message is empty, otherwise the code and
                    // message.
                    if (skuDetailsList.size()>0) {
                        for (n skuDetails : skuDetailsList) {
                            final String sku = skuDetails.a();
                            Log.i(TAG, "发起购买queryInventory sku " + sku );

                            f flowParams = f
                                    .j()
                                    .a(skuDetails)
                                    .a();
                            mBillingClient.a(mActivity, flowParams);
                        }
                    } else {
                        GooglePlay2.getInstance().isFinish = true;
                        Lhwl_ControlCenter.getInstance().uploadLog("skuDetailsList.isEmpty() code="+billingResult.a()+"msg="+billingResult.b());
                        if (TextUtils.isEmpty(billingResult.b())) {
                            String error = UtilCom.getInfo().getActivity().getString(
                                    UtilCom.getIdByName(UtilCom.getInfo().getActivity(), "string", "google_pay_error"));

                            Toast.makeText(UtilCom.getInfo().getActivity(), error, Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(UtilCom.getInfo().getActivity(), "code="+billingResult.a()+"msg="+billingResult.b(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A failed lookup ends the attempt with no toast.
                    Log.v(TAG, "onSkuDetailsResponse 查询失败");
                    GooglePlay2.getInstance().isFinish = true;
                }
            }
        });
    }
    /**
     * When not ready it returns false and the listener is never called, so callers must check the
     * result.
     */
    public boolean queryPurchaseHistoryAsyncInApp(final l listener) {
        if (isReady()) {
            mBillingClient.a("inapp",listener);
            return true;
        }else{
            Log.v(TAG, "queryPurchaseHistoryAsyncInApp ！isReady()");
            return false;
        }
    }
    public List<j> queryPurchasesInApp(Activity mActivity,String orderid) {
        return queryPurchases(mActivity, "inapp",orderid);
    }
}
