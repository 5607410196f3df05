// Stand-in for Play Billing's PurchaseHistoryRecord (shrunk name k): sku and purchase token.
package com.android.billingclient.api;

public class k {
    private final String sku, purchaseToken;

    k(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public String a() {
        return sku;
    }

    public String c() {
        return purchaseToken;
    }
}
