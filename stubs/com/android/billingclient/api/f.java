// Stand-in for Play Billing's BillingFlowParams (shrunk name f) and its builder.
package com.android.billingclient.api;

public class f {
    final n skuDetails;

    private f(n skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a_2 j() {
        return new a_2();
    }

    public static class a_2 {
        private n skuDetails;

        public a_2 a(n skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public f a() {
            return new f(skuDetails);
        }
    }
}
