/*
 * A lazily created singleton that posts a Google purchase for verification. It builds the common
 * googlepay parameters, adds the app id, the sign and the purchase data, and sends them through
 * Lhwl_HttpUtils to the url the caller gives. Only a non-null success body reaches the caller's
 * HttpRequestCallBack.
 */
package com.valratec.mobile.net.service;

import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.net.http.CommomCallBack;
import com.valratec.mobile.net.http.Lhwl_HttpRequest;
import com.valratec.mobile.net.http.Lhwl_HttpUtils;
import com.valratec.mobile.net.utilss.MD5;

public class PayService {
    private static PayService instance;

    public static PayService getInstance() {
        if (instance == null) {
            instance = new PayService();
        }
        return instance;
    }

    /**
     * Sends a Google purchase (its JSON and signature) for verification of the order.
     */
    public void getGoogleResult(String appId, String appKey, String orderId, String signedData, String signature,
                                String url, final HttpRequestCallBack callBack) {
        HttpParamsCommon params = new HttpParamsCommon();
        params.createCommonParams("googlepay");
        params.addParam("appid", appId);
        // The sign is the MD5 of appKey followed by the time value that createCommonParams put in,
        // so this line must come after that call. If no time value is present, the text "null" is
        // appended instead.
        params.addParam("sign", MD5.getMD5String(appKey + params.getParams().get("time")));
        params.addParam("orderid", orderId);
        params.addParam("signed_data", signedData);
        params.addParam("signature", signature);
        Lhwl_HttpUtils.getInstance().post()
                .url(url)
                .addMapParams(params.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Every failure only shows a toast; callBack is never called, so a caller
                        // waiting on it gets no answer.
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                    }
                });
    }
}
