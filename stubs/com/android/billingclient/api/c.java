// Stand-in for Play Billing's BillingClient (shrunk name c). It answers unpaid: launching a flow gives USER_CANCELED.
// Owned purchases exist only after a test calls c.addOwnedPurchaseForTest(sku, orderId, purchaseToken, originalJson, signature);
// queryPurchases lists them, launching a flow for an owned sku gives ITEM_ALREADY_OWNED, consume removes them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class c {
    private static final List<j> owned = new ArrayList<>();
    private static final List<k> history = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final m listener;
    private boolean ready;

    c(m listener) {
        this.listener = listener;
    }

    public static synchronized void addOwnedPurchaseForTest(String sku, String orderId, String purchaseToken, String originalJson, String signature) {
        owned.add(new j(sku, orderId, purchaseToken, originalJson, signature));
        history.add(new k(sku, purchaseToken));
    }

    public static a_2 a(Context context) {
        return new a_2();
    }

    public boolean a() {
        return ready;
    }

    public void a(final e stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new g(0, ""));
        });
    }

    public void a(o params, final p detailsListener) {
        final List<n> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new n(sku));
        main.post(() -> detailsListener.onSkuDetailsResponse(new g(0, ""), details));
    }

    public g a(Activity activity, f params) {
        final g result = ownedSku(params.skuDetails.a()) ? new g(7, "Item is already owned") : new g(1, "User canceled");
        main.post(() -> {
            if (listener != null) listener.onPurchasesUpdated(result, null);
        });
        return new g(0, "");
    }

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

        public c b() {
            return new c(listener);
        }
    }
}
