package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Event carrying one "timestamp" value on top of the EventBase fields.
 */
public class TimestampEntry extends EventBase {
    @SerializedName("timestamp")
    private long timestamp;
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
