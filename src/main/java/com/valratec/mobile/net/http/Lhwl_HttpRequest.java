/*
 * PostFormBuilder creates each request; the request encodes its fields into one form body and
 * passes it to OkHttpManger.postAsynBackString. Both callback paths gather what they need on the
 * callback's thread and then post to a main-looper Handler, so CommomCallBack always runs on the
 * main thread. A 2xx status goes to onSucceed with the body, while other statuses and IOExceptions
 * go to onFailure.
 */
package com.valratec.mobile.net.http;

import android.os.Handler;
import android.os.Looper;

import com.valratec.mobile.okhttp3.OkHttpManger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One x-www-form-urlencoded POST, sent through OkHttpManger; the answer is posted to the main
 * thread.
 */
public class Lhwl_HttpRequest {
    private final String url;
    private final Map<String, String> params;

    /**
     * This constructor is package-private. PostFormBuilder.build passes its own map, not a copy,
     * so the request and the builder share that map.
     */
    Lhwl_HttpRequest(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public void execute(final CommomCallBack callBack) {
        // Kept so that onSucceed can hand back the request that produced this answer.
        final Lhwl_HttpRequest request = this;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpManger.getInstance().postAsynBackString(url, OkHttpManger.PostMethod, encode(params), new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A transport failure always reports -1, with the exception's text as the
                        // message.
                        callBack.onFailure(-1, e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int code = response.code();
                // The body is read before posting, on the callback's thread, so the main-thread
                // Runnable only receives a finished String.
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a 200 status calls onSucceed with the body, and a 404
                        // status calls onFailure(404, the status message).
                        if (code >= 200 && code < 300) {
                            callBack.onSucceed(body, url, request);
                        } else {
                            callBack.onFailure(code, response.message());
                        }
                    }
                });
            }
        });
    }

    // Fields with a null value are left out.
    static String encode(Map<String, String> params) {
        // Example: {a=1, b=null, c="x y"} encodes as a=1&c=x+y. An '&' is written only between
        // fields that are kept, so a skipped field leaves no doubled separator.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java requires UTF-8 to be supported, so this wrap only satisfies the checked
            // exception.
            throw new RuntimeException(e);
        }
        return sb.toString();
    }
}
