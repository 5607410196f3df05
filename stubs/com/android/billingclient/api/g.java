// Stand-in for Play Billing's BillingResult (shrunk name g): response code and debug message.
package com.android.billingclient.api;

public class g {
    private final int code;
    private final String message;

    public g(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
