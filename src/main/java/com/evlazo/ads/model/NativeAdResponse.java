/*
 * Native response whose ad_list deserializes into NativeAd2 objects. getAds returns null when the
 * key is absent.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NativeAdResponse extends AdResponseBase {
    @SerializedName("ad_list")
    private List<NativeAd2> ads;

    public final List<NativeAd2> getAds() {
        return ads;
    }
}
