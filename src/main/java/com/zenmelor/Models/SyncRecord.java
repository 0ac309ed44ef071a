package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model. The fields are boxed Longs, so they stay null until set or present in the JSON.
 */
public class SyncRecord extends TokenBase {

    @SerializedName("s_timestamp")
    protected Long timestamp;
    @SerializedName("s_value")
    protected Long value;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(long value) {
        this.value = value;
    }

}
