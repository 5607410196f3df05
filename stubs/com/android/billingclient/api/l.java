// Stand-in for Play Billing's PurchaseHistoryResponseListener (shrunk name l).
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void onPurchaseHistoryResponse(g billingResult, List<k> purchaseHistoryRecordList);
}
