/*
 * Banner response whose ad_list deserializes into BannerAd objects. getAds returns null when the
 * key is missing.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerAdResponse extends AdResponseBase {
    @SerializedName("ad_list")
    private List<BannerAd> ads;

    public final List<BannerAd> getAds() {
        return ads;
    }
}
