/*
 * Represents a banner ad that Gson deserializes from a server ad list and exposes through the
 * shared Ad contract. Server fields arrive through their serialized names and can only be read.
 * Position, load time, extra data and the click flag are plain public fields that the client sets
 * afterwards. This format has no icon or video, so those Ad methods return empty values, and
 * getAssetNames reports which text and image parts are present.
 */
package com.evlazo.ads.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BannerAd implements Ad {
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
    @SerializedName("promotional_text")
    private String promotionalText;
    @SerializedName("action_button")
    private String actionButton;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("image_hash")
    private String imageHash;
    @SerializedName("intent_url")
    private String intentUrl;
    @SerializedName("impression_url")
    private String impressionUrl;
    @SerializedName("tracking_urls")
    private String trackingUrls;
    @SerializedName("expire_time")
    private long expireTime;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("variation")
    private int variation;
    @SerializedName("ad_refresh_frequency")
    private int adRefreshFrequency;
    @SerializedName("banner_width")
    private int bannerWidth;
    @SerializedName("banner_height")
    private int bannerHeight;

    /**
     * Client-side state that has no SerializedName. position and loadTime are also reached through
     * the Ad accessors, while extraData and isClicked are only accessed directly.
     */
    public int position;
    public long loadTime;
    public String extraData;
    public boolean isClicked;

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
        // adType is used as an index into AdType.values(), so type 4 gives Banner and 0 gives
        // Native. A negative value or one above 5 throws ArrayIndexOutOfBoundsException.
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

    @Override
    public final String getExtraData() {
        return extraData;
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

    /**
     * Banners have no icon or video, so this method and the icon and video hash getters return
     * null, and getVideoPlayType returns 0.
     */
    @Override
    public final String getIconUrl() {
        return null;
    }

    @Override
    public final String getVideoUrl() {
        return null;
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
        return null;
    }

    @Override
    public final String getVideoHash() {
        return null;
    }

    @Override
    public final long getExpireTime() {
        return expireTime;
    }

    /**
     * Returns the value of the width key, not banner_width. The banner dimensions have their own
     * getters, getBannerWidth and getBannerHeight.
     */
    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final int getVideoPlayType() {
        return 0;
    }

    public final String getActionButton() {
        return actionButton;
    }

    public final int getBannerHeight() {
        return bannerHeight;
    }

    public final int getBannerWidth() {
        return bannerWidth;
    }

    public final String getBrand() {
        return brand;
    }

    public final String getMessage() {
        return message;
    }

    public final String getPromotionalText() {
        return promotionalText;
    }

    public final int getAdRefreshFrequency() {
        return adRefreshFrequency;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Lists asset keys, in a fixed order, for the fields that are not empty. TextUtils.isEmpty
     * treats null and the empty string alike, so a banner with only a title and an image_url gives
     * [title, image]. The message field is reported under the key description.
     */
    @Override
    public final ArrayList getAssetNames() {
        ArrayList assetNames = new ArrayList<>();
        if (!TextUtils.isEmpty(title)) assetNames.add("title");
        if (!TextUtils.isEmpty(message)) assetNames.add("description");
        if (!TextUtils.isEmpty(brand)) assetNames.add("brand");
        if (!TextUtils.isEmpty(actionButton))
            assetNames.add("action_button");
        if (!TextUtils.isEmpty(promotionalText))
            assetNames.add("promotional_text");
        if (!TextUtils.isEmpty(imageUrl)) assetNames.add("image");
        return assetNames;
    }
}
