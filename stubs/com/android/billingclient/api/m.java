// Stand-in for Play Billing's PurchasesUpdatedListener (shrunk name m).
package com.android.billingclient.api;

import java.util.List;

public interface m {
    void onPurchasesUpdated(g billingResult, List<j> purchases);
}
