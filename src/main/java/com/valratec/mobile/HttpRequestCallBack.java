/*
 * Single-method contract through which network requests hand their result back to the caller.
 */
package com.valratec.mobile;

/**
 * Receives the raw response text of a request made through Lhwl_HttpRequestCenter.
 */
public interface HttpRequestCallBack {
    void httpRequestCallBackListener(String result);
}
