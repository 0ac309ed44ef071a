/*
 * Read-only settings that Gson fills from the interval_millis, story_limit and user_limit keys.
 * There are no setters, so a key missing from the payload leaves its field at 0.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The full-screen (story) native ad cap: a minimum interval in ms and two show-count limits; zero
 * or less turns a rule off.
 */
public class AdFrequencyConfig {
    @SerializedName("interval_millis")
    private long intervalMillis;
    @SerializedName("story_limit")
    private int storyLimit;
    @SerializedName("user_limit")
    private int userLimit;

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public int getStoryLimit() {
        return storyLimit;
    }

    public int getUserLimit() {
        return userLimit;
    }
}
