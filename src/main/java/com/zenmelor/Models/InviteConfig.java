package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the invite settings. Fields absent from the JSON stay null, and version stays 0.
 */
public class InviteConfig {

    @SerializedName("info_config")
    private ConsentSettings infoConfig;
    @SerializedName("privacy_config")
    private PrivacyConfig privacyConfig;
    @SerializedName("invite_info")
    private ChannelInvite inviteInfo;
    /**
     * Gson fills this list from the JSON array. It is null when the key is absent.
     */
    @SerializedName("channel_config")
    private List<ChannelSetting> channelConfigs;
    @SerializedName("version")
    private int version;

    /**
     * Returns a raw List view of channelConfigs, which may be null.
     */
    public List getChannelConfigs() {
        return channelConfigs;
    }

    public ConsentSettings getInfoConfig() {
        return infoConfig;
    }

    public ChannelInvite getInviteInfo() {
        return inviteInfo;
    }

    public PrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public int getVersion() {
        return version;
    }

}
