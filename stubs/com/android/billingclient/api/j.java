// Stand-in for Play Billing's Purchase (shrunk name j) and Purchase.PurchasesResult (j.a_2).
package com.android.billingclient.api;

import java.util.List;

public class j {
    private final String sku, orderId, purchaseToken, originalJson, signature;

    /**
     * Each field is passed in separately, whereas Play Billing's Purchase parses them from its
     * JSON, so here they need not match originalJson.
     */
    j(String sku, String orderId, String purchaseToken, String originalJson, String signature) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return sku;
    }

    public String c() {
        return purchaseToken;
    }

    public String f() {
        return originalJson;
    }

    public String g() {
        return signature;
    }

    public static class a_2 {
        private final int code;
        private final List<j> purchases;

        a_2(int code, List<j> purchases) {
            this.code = code;
            this.purchases = purchases;
        }

        public int b() {
            return code;
        }

        public List<j> c() {
            return purchases;
        }
    }
}
