/*
 * Holds ten string identifiers read from JSON, one per field, each bound to the key named in its
 * annotation. There are no setters, so values come only from Gson deserialization and stay null
 * when a key is missing.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class AdRefresher {

    @SerializedName("applovin_adk_key")
    private String applovinAdkKey;
    @SerializedName("mintegral_app_key")
    private String mintegralAppKey;
    @SerializedName("mintegral_app_id")
    private String mintegralAppId;
    @SerializedName("bigo_app_id")
    private String bigoAppId;
    @SerializedName("smaato_publisher_id")
    private String smaatoPublisherId;
    @SerializedName("inmobi_account_id")
    private String inmobiAccountId;
    @SerializedName("pangle_app_id")
    private String pangleAppId;
    @SerializedName("ab_app_id")
    private String abAppId;
    @SerializedName("dt_app_id")
    private String dtAppId;
    /**
     * The field's capitalization differs from the key "ironsource_app_key", so only this
     * annotation binds them; the getter follows the field, giving getIronSourceAppKey.
     */
    @SerializedName("ironsource_app_key")
    private String ironSourceAppKey;

    public String getAbAppId() {
        return abAppId;
    }

    public String getApplovinAdkKey() {
        return applovinAdkKey;
    }

    public String getBigoAppId() {
        return bigoAppId;
    }

    public String getDtAppId() {
        return dtAppId;
    }

    public String getIronSourceAppKey() {
        return ironSourceAppKey;
    }

    public String getInmobiAccountId() {
        return inmobiAccountId;
    }

    public String getMintegralAppId() {
        return mintegralAppId;
    }

    public String getMintegralAppKey() {
        return mintegralAppKey;
    }

    public String getPangleAppId() {
        return pangleAppId;
    }

    public String getSmaatoPublisherId() {
        return smaatoPublisherId;
    }
}
