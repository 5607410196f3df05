// Stand-in for Play Billing's ConsumeResponseListener (shrunk name i).
package com.android.billingclient.api;

public interface i {
    void onConsumeResponse(g billingResult, String purchaseToken);
}
