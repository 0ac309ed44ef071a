package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

/** Stand-in for the InMobi mediation adapter's consent holder. */
public class InMobiConsent {
    private static JSONObject consent;

    /**
     * Only stored here, while the InMobi adapter passes it on to InMobi.
     */
    public static void updateGDPRConsent(JSONObject consentObject) {
        consent = consentObject;
    }
}
