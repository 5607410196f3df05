// Stand-in for Play Billing's SkuDetailsResponseListener (shrunk name p).
package com.android.billingclient.api;

import java.util.List;

public interface p {
    void onSkuDetailsResponse(g billingResult, List<n> skuDetailsList);
}
