// Stand-in for Play Billing's BillingClient (shrunk name c). It answers unpaid: launching a flow gives USER_CANCELED.
// A purchase exists only after a test calls c.setPurchaseForTest(sku, orderId, purchaseToken, originalJson, signature);
// the next flow for that sku answers OK with it and it becomes owned. queryPurchases lists owned purchases, a flow for
// an owned sku gives ITEM_ALREADY_OWNED, and consume removes them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class c {
    private static final List<j> set = new ArrayList<>(), owned = new ArrayList<>();
    private static final List<k> history = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final m listener;
    private boolean ready;

    c(m listener) {
        this.listener = listener;
    }

    public static synchronized void setPurchaseForTest(String sku, String orderId, String purchaseToken, String originalJson, String signature) {
        set.add(new j(sku, orderId, purchaseToken, originalJson, signature));
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public boolean a() {
        return ready;
    }

    /**
     * Setup always succeeds on the next main-loop turn, and onBillingServiceDisconnected is never
     * called in this stub. Play Billing binds to the Play Store and can report errors or a
     * disconnect.
     */
    public void a(final e stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new g(0, ""));
        });
    }

    public void a(o params, final p detailsListener) {
        final List<n> details = new ArrayList<>();
        // Every sku asked for gets details, unlike Play Billing, which answers only for products
        // it knows.
        for (String sku : params.skus) details.add(new n(sku));
        main.post(() -> detailsListener.onSkuDetailsResponse(new g(0, ""), details));
    }

    public g a(Activity activity, f params) {
        String sku = params.skuDetails.a();
        final boolean alreadyOwned = ownedSku(sku);
        final j bought = alreadyOwned ? null : buy(sku);
        final g result = alreadyOwned ? new g(7, "Item is already owned") : bought != null ? new g(0, "") : new g(1, "User canceled");
        main.post(() -> {
            if (listener != null) listener.onPurchasesUpdated(result, bought == null ? null : Collections.singletonList(bought));
        });
        return new g(0, "");
    }

    /**
     * skuType is ignored, so owned purchases of every type come back. Play Billing lists only the
     * type asked for.
     */
    public j.a_2 a(String skuType) {
        synchronized (c.class) {
            return new j.a_2(0, new ArrayList<>(owned));
        }
    }

    public void a(final h params, final i consumeListener) {
        boolean removed = false;
        synchronized (c.class) {
            for (j p : owned) {
                if (p.c().equals(params.purchaseToken)) {
                    removed = owned.remove(p);
                    break;
                }
            }
        }
        final g result = removed ? new g(0, "") : new g(8, "Item not owned");
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void a(String skuType, final l historyListener) {
        final List<k> records;
        synchronized (c.class) {
            records = new ArrayList<>(history);
        }
        main.post(() -> historyListener.onPurchaseHistoryResponse(new g(0, ""), records));
    }

    // Hands out the purchase a test set for this sku: it becomes owned until consumed.
    private static synchronized j buy(String sku) {
        for (j p : set) {
            if (p.b().equals(sku)) {
                set.remove(p);
                owned.add(p);
                history.add(new k(sku, p.c()));
                return p;
            }
        }
        return null;
    }

    private static synchronized boolean ownedSku(String sku) {
        for (j p : owned) if (p.b().equals(sku)) return true;
        return false;
    }

    public static class a_2 {
        private m listener;

        public a_2 a() {
            return this;
        }

        public a_2 a(m listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null purchases listener is accepted here, unlike Play Billing, whose build throws
         * without one.
         */
        public c b() {
            return new c(listener);
        }
    }
}
