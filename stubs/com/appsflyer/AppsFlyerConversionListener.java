package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's conversion listener (AppsFlyer is an ad-attribution service).
 */
public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
