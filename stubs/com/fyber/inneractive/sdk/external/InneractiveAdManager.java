package com.fyber.inneractive.sdk.external;

import android.content.Context;

/** Stand-in for DT Exchange (Inneractive): consent values and an init that checks the app id; reaches no network. */
public class InneractiveAdManager {
    private static Boolean gdprConsent;
    private static String gdprConsentString;
    private static String usPrivacyString;

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID);
            return;
        }
        listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
    }

    /**
     * These consent setters only store values that nothing reads, while DT Exchange applies them
     * to its requests.
     */
    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String value) {
        gdprConsentString = value;
    }

    public static void setUSPrivacyString(String value) {
        usPrivacyString = value;
    }
}
