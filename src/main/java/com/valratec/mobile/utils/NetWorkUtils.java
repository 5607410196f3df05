/*
 * Probes whether the server's domain answers, off the main thread, and reports the HTTP status and
 * elapsed time through a callback.
 */
package com.valratec.mobile.utils;

import android.os.Bundle;

import com.valratec.mobile.net.service.BaseService;

import java.net.HttpURLConnection;
import java.net.URL;

public class NetWorkUtils {

    /**
     * GETs the root of the domain on a worker thread and answers with "resCode" (the HTTP
     * status, -1 when unreachable) and "responseTime" (ms).
     */
    public static void isNetWorkAvailableOfGet(final String url, final Comparable<Bundle> callback) {
        // The callback runs on this new worker thread, not the main thread. A caller that touches
        // views must post back to the UI thread itself.
        new Thread(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                int code;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(BaseService.domain(url) + "/").openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    code = conn.getResponseCode();
                    conn.disconnect();
                } catch (Throwable e) {
                    code = -1;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("resCode", code);
                bundle.putInt("responseTime", (int) (System.currentTimeMillis() - start));
                callback.compareTo(bundle);
            }
        }).start();
    }
}
