/*
 * setUrl builds every endpoint from one host through domain. All the static addresses stay null
 * until setUrl is first called, and they all change together when it is called again. encryptUDID
 * combines Lhwl_ApplicationContext and MD5 to produce the hashed device id.
 */
package com.valratec.mobile.net.service;

import com.valratec.mobile.net.context.Lhwl_ApplicationContext;
import com.valratec.mobile.net.utilss.MD5;

/**
 * Request addresses, all on the host last given to setUrl. The system property lhwl.domain, when
 * set, replaces every host given.
 */
public class BaseService {
    public static String BASE_URL;
    public static String EVENT_TRACK_URL;
    public static String PAY_STATUE;
    public static String PAY_GETORDER_URL;
    public static String GOOGLE_PAY_URL;
    // The pay page appends its query with no separator, so the "?" is part of the address.
    public static String URL_DSFPAY;
    public static String URL_GETTOKEN;
    public static String GIFT_CENTER;
    public static String ISSUE_URL;
    public static String URL_REWARD;
    public static String URL_USER;

    /**
     * host with or without scheme; no scheme means https.
     */
    public static void setUrl(String host) {
        String d = domain(host);
        BASE_URL = d + "/sdk/user";
        EVENT_TRACK_URL = d + "/sdk/event";
        PAY_STATUE = d + "/sdk/paystatus";
        PAY_GETORDER_URL = d + "/sdk/order";
        GOOGLE_PAY_URL = d + "/sdk/googlepay";
        URL_DSFPAY = d + "/sdk/webpay?";
        URL_GETTOKEN = d + "/sdk/thirdlogin";
        GIFT_CENTER = d + "/sdk/gift";
        ISSUE_URL = d + "/sdk/issue";
        URL_REWARD = d + "/sdk/reward";
        URL_USER = d + "/sdk/head";
    }

    /**
     * The host actually used for the given one: lhwl.domain when set, else host with a scheme.
     */
    public static String domain(String host) {
        String local = System.getProperty("lhwl.domain");
        // An empty property counts as unset. A set value is used exactly as given, and no scheme
        // is added to it.
        if (local != null && local.length() > 0) {
            return local;
        }
        // The text "://" anywhere in the host counts as a scheme. A null host throws
        // NullPointerException here unless lhwl.domain is set.
        return host.contains("://") ? host : "https://" + host;
    }

    /**
     * MD5 of this install's device id.
     */
    public static String encryptUDID() {
        return MD5.getMD5String(Lhwl_ApplicationContext.shareContext().getUdid());
    }
}
