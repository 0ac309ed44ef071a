package com.applovin.sdk;

/** Stand-in for AppLovin's privacy settings. */
public class AppLovinPrivacySettings {
    /**
     * Both values are only stored and never read, whereas AppLovin applies them to its ad
     * requests.
     */
    private static boolean hasUserConsent;
    private static boolean doNotSell;

    public static void setHasUserConsent(boolean value) {
        hasUserConsent = value;
    }

    public static void setDoNotSell(boolean value) {
        doNotSell = value;
    }
}
