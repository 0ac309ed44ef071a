/*
 * Holds runtime settings sent by the server: several periods and timeouts, a file download retry
 * count, a network thread pool size, two feature flags and an options URL. Gson fills the fields
 * through their serialized names. There are no setters, so deserialization is the only way values
 * get in, and each getter just returns its stored field.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

/**
 * A key missing from the JSON leaves its field at the Java default, so callers see 0, false or
 * null rather than an error. For example, a config without request_timeout makes
 * getRequestTimeout() return 0.
 */
public class AdConfig {
    @SerializedName("ad_config_period")
    private long adConfigPeriod;
    @SerializedName("tracking_period")
    private long trackingPeriod;
    @SerializedName("impression_period")
    private long impressionPeriod;
    @SerializedName("request_timeout")
    private int requestTimeout;
    @SerializedName("download_image_timeout")
    private int downloadImageTimeout;
    @SerializedName("download_video_timeout")
    private int downloadVideoTimeout;
    @SerializedName("fullscreen_back_button_time")
    private int fullscreenBackButtonTime;
    @SerializedName("file_download_retries")
    private int fileDownloadRetries;
    @SerializedName("network_thread_pool_size")
    private int networkThreadPoolSize;
    @SerializedName("vpn_checking_enabled")
    private boolean vpnCheckingEnabled;
    @SerializedName("impression_validation_on_click_enabled")
    private boolean impressionValidationOnClickEnabled;
    /**
     * This is the only reference-typed setting, so getAdOptionUrl is the only getter here that can
     * return null.
     */
    @SerializedName("ad_option_url")
    private String adOptionUrl;

    public final long getAdConfigPeriod() {
        return adConfigPeriod;
    }

    public final String getAdOptionUrl() {
        return adOptionUrl;
    }

    public final int getDownloadImageTimeout() {
        return downloadImageTimeout;
    }

    public final int getDownloadVideoTimeout() {
        return downloadVideoTimeout;
    }

    public final int getFileDownloadRetries() {
        return fileDownloadRetries;
    }

    public final int getFullscreenBackButtonTime() {
        return fullscreenBackButtonTime;
    }

    public final long getImpressionPeriod() {
        return impressionPeriod;
    }

    public final int getNetworkThreadPoolSize() {
        return networkThreadPoolSize;
    }

    public final int getRequestTimeout() {
        return requestTimeout;
    }

    public final long getTrackingPeriod() {
        return trackingPeriod;
    }

    public final boolean isImpressionValidationOnClickEnabled() {
        return impressionValidationOnClickEnabled;
    }

    public final boolean isVpnCheckingEnabled() {
        return vpnCheckingEnabled;
    }
}
