/*
 * Describes the loading of an ad's image, icon and video assets: a URL, a hash and a size for
 * each, plus the URL and hash of a failed asset, an error text and the time taken. Every field
 * except loadingDuration is a reference type and stays null until set.
 */
package com.evlazo.ads.report.model;

import com.google.gson.annotations.SerializedName;

public class AssetReport extends BaseReport {

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("image_hash")
    private String imageHash;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("icon_hash")
    private String iconHash;

    /**
     * Together with failedHash, this identifies the asset that did not load, separately from the
     * three asset slots.
     */
    @SerializedName("failed_url")
    private String failedUrl;

    @SerializedName("failed_hash")
    private String failedHash;

    @SerializedName("loading_error")
    private String loadingError;

    @SerializedName("video_url")
    private String videoUrl;

    @SerializedName("video_hash")
    private String videoHash;

    /**
     * A primitive, so it is always serialized and reads 0 when no duration was recorded.
     */
    @SerializedName("loading_duration")
    private long loadingDuration;

    /**
     * Long rather than long, so a size can stay null where the asset is absent, not show as 0.
     */
    @SerializedName("image_size")
    private Long imageSize;

    @SerializedName("icon_size")
    private Long iconSize;

    @SerializedName("video_size")
    private Long videoSize;

    /**
     * Accepts null, which clears a size that was set earlier.
     */
    public final void setImageSize(Long imageSize) {
        this.imageSize = imageSize;
    }

    public final void setLoadingDuration(long loadingDuration) {
        this.loadingDuration = loadingDuration;
    }

    public final void setIconSize(Long iconSize) {
        this.iconSize = iconSize;
    }

    public final void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

    public final void setFailedHash(String failedHash) {
        this.failedHash = failedHash;
    }

    public final void setFailedUrl(String failedUrl) {
        this.failedUrl = failedUrl;
    }

    public final void setIconHash(String iconHash) {
        this.iconHash = iconHash;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setImageHash(String imageHash) {
        this.imageHash = imageHash;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setLoadingError(String loadingError) {
        this.loadingError = loadingError;
    }

    public final void setVideoHash(String videoHash) {
        this.videoHash = videoHash;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
