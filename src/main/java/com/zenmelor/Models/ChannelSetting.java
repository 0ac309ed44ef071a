/*
 * Holds a channel's username and mute flag, filled by Gson from the JSON keys channel_username and
 * mute and exposed read-only.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class ChannelSetting {

    @SerializedName("channel_username")
    protected String channelUsername;

    @SerializedName("mute")
    protected boolean mute;

    public ChannelSetting() {
        //Empty constructor
    }

    public String getChannelUsername() {
        return channelUsername;
    }

    public boolean isMute() {
        return mute;
    }
}
