/*
 * Gson target for one answer: the list of videos and the next update stamp. results is null when
 * the key is absent, and updateTimestamp stays a String, so no date parsing happens here.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The video-ads server's answer: the videos changed since the asked update time, and the time to
 * ask from next.
 */
public class PagedResults {
    @SerializedName("results")
    private ArrayList<PromotionalVideo> results;

    @SerializedName("update_timestamp")
    private String updateTimestamp;

    public ArrayList<PromotionalVideo> getResults() {
        return results;
    }

    public String getUpdateTimestamp() {
        return updateTimestamp;
    }
}
