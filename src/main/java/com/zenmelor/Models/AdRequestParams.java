/*
 * Write-only request body whose setters fill the user, device, publisher and story values that
 * Gson writes under the annotated keys. Unset primitives go out as 0 or false, and a null deviceId
 * is left out under Gson's default settings.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class AdRequestParams {
    @SerializedName("user_id")
    private long userId;
    @SerializedName("device_id")
    private String deviceId;
    @SerializedName("publisher_id")
    private long publisherId;
    @SerializedName("has_story")
    private boolean hasStory;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setHasStory(boolean hasStory) {
        this.hasStory = hasStory;
    }

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
