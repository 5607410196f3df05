// Stand-in for AppsFlyer's AppsFlyerConversionListener (shrunk name h).
package com.appsflyer;

import java.util.Map;

public interface h {
    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
