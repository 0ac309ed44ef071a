package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Event carrying one "timestamp" value on top of the TokenBase token.
 */
public class TimestampEntry extends TokenBase {
    @SerializedName("timestamp")
    private long timestamp;
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
