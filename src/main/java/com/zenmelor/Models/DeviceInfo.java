/*
 * Collects device, carrier, app version, OS, screen and push token details that Gson writes out
 * under the snake_case keys shown. Callers fill it through the setters, and only deviceId, key and
 * pushToken can be read back. The first twelve fields are protected, so subclasses can reach them
 * directly. pageSize, key, screenDensity, width and height are private and change only through
 * setters or Gson.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    @SerializedName("brand")
    protected String brand;
    @SerializedName("carrier")
    protected String carrier;
    @SerializedName("beta")
    protected boolean beta;
    @SerializedName("device_id")
    protected String deviceId;
    @SerializedName("first_version")
    protected int firstVersion;
    @SerializedName("manufacturer")
    protected String manufacturer;
    @SerializedName("model")
    protected String model;
    @SerializedName("os")
    protected int os;
    @SerializedName("app_version")
    protected String appVersion;
    @SerializedName("version_code")
    protected int versionCode;
    @SerializedName("os_version")
    protected String osVersion;
    @SerializedName("push_token")
    protected String pushToken;
    @SerializedName("page_size")
    private long pageSize;
    /**
     * key has no setter, so in this class it gets a value only when Gson reads it from JSON.
     * Otherwise getKey returns null.
     */
    @SerializedName("key")
    private String key;
    /**
     * Nothing here checks that density, width and height describe the same display; each value is
     * stored exactly as given.
     */
    @SerializedName("screen_density")
    private float screenDensity;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    /**
     * Returns null until setDeviceId is called or Gson fills device_id.
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    public String getKey() {
        return this.key;
    }

    public String getPushToken() {
        return this.pushToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBeta(boolean beta) {
        this.beta = beta;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFirstVersion(int firstVersion) {
        this.firstVersion = firstVersion;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
