/*
 * Request body fields shared by every request, the device id and the ad unit id. Setters write
 * them and Gson serializes them under snake_case keys, while subclasses add fields for their own
 * format.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

public class AdRequestBase {
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("ad_unit_id")
    private String adUnitId;

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
