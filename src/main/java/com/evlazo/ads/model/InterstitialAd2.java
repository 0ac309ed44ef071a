/*
 * Represents an interstitial ad that Gson deserializes from a server ad list and exposes through
 * the shared Ad contract. Besides the common fields it carries icon, image and video assets with
 * their hashes, a video play type, countdown and skip settings, an image type and two layout
 * variations. Server data can only be read through getters. Position, load time, extra data,
 * continueIconRes and a click count are public fields that the client manages, and getAssetNames
 * reports which text and media parts are present.
 */
package com.evlazo.ads.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InterstitialAd2 implements Ad {
    @SerializedName("ad_id")
    private String adId;
    @SerializedName("ad_unit_id")
    private String adUnitId;
    @SerializedName("type")
    private int adType;
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("brand")
    private String brand;
    @SerializedName("action_button")
    private String actionButton;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("icon_hash")
    private String iconHash;
    @SerializedName("colored_icon")
    private boolean coloredIcon;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_hash")
    private String imageHash;
    @SerializedName("image_type")
    private int imageType;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("video_hash")
    private String videoHash;
    @SerializedName("video_play_type")
    private int videoPlayType;
    @SerializedName("intent_url")
    private String intentUrl;
    @SerializedName("impression_url")
    private String impressionUrl;
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("countdown_time")
    private int countdownTime;
    @SerializedName("skip_type")
    private int skipType;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("variation")
    private int variation;
    @SerializedName("overlay_variation")
    private int overlayVariation;

    /**
     * Client-side state that has no SerializedName. Only position and loadTime are also reached
     * through the Ad accessors, and the rest are read and written directly.
     */
    public int position;
    public long loadTime;
    public String extraData;
    public int continueIconRes;
    public int clickCount;

    @Override
    public final String getAdId() {
        return adId;
    }

    @Override
    public final String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public final AdType getType() {
        // adType indexes AdType.values(), so type 1 gives Interstitial. A value outside 0 to 5
        // throws ArrayIndexOutOfBoundsException.
        return AdType.values()[adType];
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public final String getImpressionUrl() {
        return impressionUrl;
    }

    @Override
    public final long getLoadTime() {
        return loadTime;
    }

    @Override
    public final void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public final int getVariation() {
        return variation;
    }

    public final boolean isColoredIcon() {
        return coloredIcon;
    }

    @Override
    public final String getExtraData() {
        return null;
    }

    @Override
    public final String getIntentUrl() {
        return intentUrl;
    }

    @Override
    public final String getPackageName() {
        return packageName;
    }

    @Override
    public final String getImageUrl() {
        return imageUrl;
    }

    @Override
    public final String getIconUrl() {
        return iconUrl;
    }

    @Override
    public final String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public final String getTrackingUrls() {
        return trackingUrls;
    }

    @Override
    public final String getImageHash() {
        return imageHash;
    }

    @Override
    public final String getIconHash() {
        return iconHash;
    }

    @Override
    public final String getVideoHash() {
        return videoHash;
    }

    @Override
    public final long getExpireTime() {
        return expireTime;
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    // The raw server value is an index into the three known play types
    @Override
    public final int getVideoPlayType() {
        // A negative stored value, or one past the end of the returned array, throws
        // ArrayIndexOutOfBoundsException instead of returning a play type.
        return VideoPlayTypes.values(3)[videoPlayType];
    }

    public final String getActionButton() {
        return actionButton;
    }

    public final String getBrand() {
        return brand;
    }

    public final int getCountdownTime() {
        return countdownTime;
    }

    public final String getMessage() {
        return message;
    }

    public final int getImageType() {
        return imageType;
    }

    public final int getOverlayVariation() {
        return overlayVariation;
    }

    public final int getSkipType() {
        return skipType;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Lists asset keys, in a fixed order, for the fields that are not empty, with null and the
     * empty string both counted as missing. An ad with a title, an icon_url and a video_url gives
     * [title, icon, video]. message appears under the key description.
     */
    @Override
    public final ArrayList getAssetNames() {
        ArrayList assetNames = new ArrayList<>();
        if (!TextUtils.isEmpty(title)) assetNames.add("title");
        if (!TextUtils.isEmpty(message)) assetNames.add("description");
        if (!TextUtils.isEmpty(brand)) assetNames.add("brand");
        if (!TextUtils.isEmpty(actionButton))
            assetNames.add("action_button");
        if (!TextUtils.isEmpty(iconUrl)) assetNames.add("icon");
        if (!TextUtils.isEmpty(imageUrl)) assetNames.add("image");
        if (!TextUtils.isEmpty(videoUrl)) assetNames.add("video");
        return assetNames;
    }
}
