/*
 * A smaller device description that is only written to. It has the same identifier, OS, app and
 * SDK version fields as DeviceDetails under the same JSON keys, but lacks carrier, ad_id, width,
 * height and screen_density. It has setters only and no equals or hashCode. It is built and then
 * serialized by Gson, and it is compared by identity.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("device_id")
    protected String deviceId;
    @SerializedName("brand")
    protected String brand;
    @SerializedName("model")
    protected String model;
    @SerializedName("manufacturer")
    protected String manufacturer;
    /**
     * os is written only by setOsAndroid, and the two SDK version fields only by the Default
     * setters. They use the same fixed values as DeviceDetails, which are 1, 8 and 0.0.2, so a
     * change to these in one class must be repeated in the other to keep the two payloads alike.
     */
    @SerializedName("os")
    protected int os;
    @SerializedName("os_version")
    protected String osVersion;
    @SerializedName("sdk_version_code")
    protected int sdkVersionCode;
    @SerializedName("sdk_version_name")
    protected String sdkVersionName;
    @SerializedName("version_code")
    protected int versionCode;
    @SerializedName("version_name")
    protected String versionName;
    @SerializedName("package_name")
    protected String packageName;
    @SerializedName("emulator")
    protected boolean emulator;
    @SerializedName("app_id")
    protected String appId;

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public final void setSdkVersionCodeDefault() {
        this.sdkVersionCode = 8;
    }

    public final void setSdkVersionNameDefault() {
        this.sdkVersionName = "0.0.2";
    }

    public final void setOsAndroid() {
        this.os = 1;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
