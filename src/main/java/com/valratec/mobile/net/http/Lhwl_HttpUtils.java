/*
 * A lazily created singleton. post() returns a new, empty PostFormBuilder on every call, so
 * builders never share fields.
 */
package com.valratec.mobile.net.http;

public class Lhwl_HttpUtils {
    private static Lhwl_HttpUtils instance;

    public static Lhwl_HttpUtils getInstance() {
        if (instance == null) {
            instance = new Lhwl_HttpUtils();
        }
        return instance;
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
