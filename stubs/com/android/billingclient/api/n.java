// Stand-in for Play Billing's SkuDetails (shrunk name n), built from a queried sku id.
package com.android.billingclient.api;

public class n {
    private final String sku;

    n(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
