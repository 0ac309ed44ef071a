/*
 * Describes the device and host app to the server: identifiers, hardware and OS details, app and
 * SDK versions, carrier, screen size and density, and an emulator flag. Setters fill it field by
 * field, and Gson serializes it under the keys shown. Two setters write fixed SDK version values
 * and one writes a fixed OS code. equals and hashCode cover every field, so a new snapshot can be
 * compared with an earlier one by its content.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DeviceDetails {
    @SerializedName("device_id")
    protected String deviceId;
    @SerializedName("brand")
    protected String brand;
    @SerializedName("model")
    protected String model;
    @SerializedName("manufacturer")
    protected String manufacturer;
    /**
     * Only setOsAndroid writes this field, setting it to 1; until that is called it stays 0.
     */
    @SerializedName("os")
    protected int os;
    @SerializedName("os_version")
    protected String osVersion;
    /**
     * sdkVersionCode and sdkVersionName have no setters that take a parameter. The Default methods
     * below write the fixed values 8 and 0.0.2, and until they are called the fields are 0 and
     * null.
     */
    @SerializedName("sdk_version_code")
    protected int sdkVersionCode;
    @SerializedName("sdk_version_name")
    protected String sdkVersionName;
    @SerializedName("version_code")
    protected int versionCode;
    @SerializedName("version_name")
    protected String versionName;
    @SerializedName("carrier")
    protected String carrier;
    /**
     * width, height and screenDensity are private, unlike the protected fields, so subclasses
     * reach them only through the accessors.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("screen_density")
    private float screenDensity;
    @SerializedName("ad_id")
    protected String adId;
    @SerializedName("package_name")
    protected String packageName;
    @SerializedName("emulator")
    protected boolean emulator;
    @SerializedName("app_id")
    protected String appId;

    public final String getAdId() {
        return adId;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getCarrier() {
        return carrier;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final int getHeight() {
        return height;
    }

    public final String getManufacturer() {
        return manufacturer;
    }

    public final String getModel() {
        return model;
    }

    public final int getOs() {
        return os;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    /**
     * Compares content across all 18 fields. Because of the getClass check, an instance of a
     * subclass never equals a plain DeviceDetails, even when every value is identical.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceDetails that = (DeviceDetails) o;
        // Float.compare makes NaN equal NaN and keeps 0.0f apart from -0.0f, which matches the
        // Float hashing used by Objects.hash. The String fields go through Objects.equals, so two
        // nulls count as equal.
        return os == that.os &&
                versionCode == that.versionCode &&
                sdkVersionCode == that.sdkVersionCode &&
                width == that.width &&
                height == that.height &&
                Float.compare(that.screenDensity, screenDensity) == 0 &&
                emulator == that.emulator &&
                Objects.equals(deviceId, that.deviceId) &&
                Objects.equals(osVersion, that.osVersion) &&
                Objects.equals(model, that.model) &&
                Objects.equals(versionName, that.versionName) &&
                Objects.equals(sdkVersionName, that.sdkVersionName) &&
                Objects.equals(carrier, that.carrier) &&
                Objects.equals(brand, that.brand) &&
                Objects.equals(manufacturer, that.manufacturer) &&
                Objects.equals(adId, that.adId) &&
                Objects.equals(packageName, that.packageName) &&
                Objects.equals(appId, that.appId);
    }

    /**
     * Hashes the same 18 fields that equals compares, so equal objects get equal hashes, and a new
     * field must be added to both. Every field can be changed, so changing one after the object is
     * stored in a hash-based collection also changes its hash.
     */
    @Override
    public final int hashCode() {
        return Objects.hash(deviceId, os, osVersion, model, versionCode, versionName, sdkVersionCode, sdkVersionName, carrier, brand, manufacturer, width, height, screenDensity, adId, packageName, emulator, appId);
    }

    public final String getPackageName() {
        return packageName;
    }

    public final float getScreenDensity() {
        return screenDensity;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    public final int getWidth() {
        return width;
    }

    public final boolean isEmulator() {
        return emulator;
    }
}
