// Stand-in for Play Billing's SkuDetailsParams (shrunk name o) and its builder.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class o {
    final List<String> skus;

    private o(List<String> skus) {
        this.skus = skus;
    }

    public static a_2 d() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus = new ArrayList<>();

        public a_2 a(List<String> skus) {
            this.skus = new ArrayList<>(skus);
            return this;
        }

        /**
         * Ignores the type; real SkuDetailsParams uses it to choose subscriptions.
         */
        public a_2 a(String skuType) {
            return this;
        }

        public o a() {
            return new o(skus);
        }
    }
}
