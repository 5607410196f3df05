package com.valratec.mobile.net.http;

/**
 * Result of a Lhwl_HttpRequest, delivered on the main thread.
 */
public interface CommomCallBack {
    /**
     * Transport failure (errorCode -1) or a non-2xx answer (errorCode = HTTP status).
     */
    void onFailure(int errorCode, String errorMsg);

    /**
     * result is the response body, url the address it came from.
     */
    void onSucceed(String result, String url, Lhwl_HttpRequest call);
}
