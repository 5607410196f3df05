/*
 * A lazily created singleton that holds the id from UtilCom.getOnlyDevice. BaseService.encryptUDID
 * reads this id, so setUdid should run before any login request uses the hash.
 */
package com.valratec.mobile.net.context;

import android.content.Context;

import com.valratec.mobile.utils.UtilCom;

/**
 * Holds this install's device id once setUdid has run.
 */
public class Lhwl_ApplicationContext {
    private static Lhwl_ApplicationContext instance;
    /**
     * Empty, not null, until setUdid runs.
     */
    private String udid = "";

    public static Lhwl_ApplicationContext shareContext() {
        if (instance == null) {
            instance = new Lhwl_ApplicationContext();
        }
        return instance;
    }

    public void setUdid(Context context) {
        udid = UtilCom.getOnlyDevice(context);
    }

    public String getUdid() {
        return udid;
    }
}
