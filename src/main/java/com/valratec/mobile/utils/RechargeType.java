/*
 * Holds the pay channel mode as one static int, which is ALL_TYPE until setType is called.
 */
package com.valratec.mobile.utils;

/**
 * How pay picks its channel: ALL_TYPE follows the server's flag, THIRD_TYPE always shows the
 * choice of channels, ONLYTHIRD_TYPE always opens the web pay page.
 */
public class RechargeType {
    public static final int ALL_TYPE = 0;
    public static final int THIRD_TYPE = 1;
    public static final int ONLYTHIRD_TYPE = 2;
    private static int type = ALL_TYPE;

    public static int getType() {
        return type;
    }

    public static void setType(int t) {
        // Any int is kept as given. Only the three constants above have a meaning.
        type = t;
    }
}
