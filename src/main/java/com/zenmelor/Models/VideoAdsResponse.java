/*
 * A TokenBase request body that adds the promotional video stats list under the JSON name
 * "video_ads".
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The promotional videos' play, finish and click counts, sent to the server with the account's
 * token.
 */
public class VideoAdsResponse extends TokenBase {
    @SerializedName("video_ads")
    private List<PromoStats> videoAds;

    /**
     * There is no getter. Gson reads the private field directly when it builds the JSON.
     */
    public void setVideoAds(List<PromoStats> videoAds) {
        this.videoAds = videoAds;
    }
}
