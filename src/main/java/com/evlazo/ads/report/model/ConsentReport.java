/*
 * Carries the user's consent choice together with a host value.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class ConsentReport extends BaseReport {
    @SerializedName("user_consent")
    private boolean userConsent;

    /**
     * Serialized under the short key "ah", not under the field name.
     */
    @SerializedName("ah")
    private String advertiserHost;

    public final void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    public final void setAdvertiserHost(String advertiserHost) {
        this.advertiserHost = advertiserHost;
    }
}
