// Stand-in for Play Billing's BillingClientStateListener (shrunk name e).
package com.android.billingclient.api;

public interface e {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(g billingResult);
}
