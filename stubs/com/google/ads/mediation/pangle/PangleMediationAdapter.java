package com.google.ads.mediation.pangle;

/** Stand-in for the Pangle mediation adapter's consent setting. */
public class PangleMediationAdapter {
    private static int gdprConsent = -1;

    /**
     * Only stored here, while the adapter passes it on to Pangle.
     */
    public static void setGDPRConsent(int consent) {
        gdprConsent = consent;
    }
}
