/*
 * Interstitial response whose ad_list deserializes into InterstitialAd2 objects. getAds returns
 * null when the key is absent.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InterstitialAdResponse extends AdResponseBase {
    @SerializedName("ad_list")
    private List<InterstitialAd2> ads;

    public final List<InterstitialAd2> getAds() {
        return ads;
    }
}
