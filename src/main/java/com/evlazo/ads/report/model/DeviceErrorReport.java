/*
 * Has the same error and host fields as FailureReport, plus a sendDevice flag.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class DeviceErrorReport extends BaseReport {
    @SerializedName("error_code")
    private int errorCode;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("ad_host")
    private String adHost;

    /**
     * A primitive, so it reads false until it is set and is always serialized.
     */
    @SerializedName("send_device")
    private boolean sendDevice;

    /**
     * An unset error code reads 0.
     */
    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final void setSendDevice(boolean sendDevice) {
        this.sendDevice = sendDevice;
    }

    public final void setAdHost(String adHost) {
        this.adHost = adHost;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
