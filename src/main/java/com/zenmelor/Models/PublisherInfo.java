/*
 * Read-only pair of a request URL string and an int publisher id from JSON; AdRequestParams holds
 * its publisherId as a long.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class PublisherInfo {

    @SerializedName("request_url")
    private String requestUrl;
    @SerializedName("publisher_id")
    private int publisherId;

    public int getPublisherId() {
        return publisherId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }
}
