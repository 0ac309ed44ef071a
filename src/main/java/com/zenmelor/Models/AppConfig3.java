/*
 * Gson maps a remote JSON app config onto this class. It holds scalar settings and nested configs
 * for interstitial, app-open, story, native and mediation ads. After parsing it is read through
 * getters, and interstitialAd is the only field that can be replaced. The getters return the
 * stored lists and objects themselves, not copies, so a change a caller makes to them shows in
 * this config.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig3 {
    @SerializedName("version")
    private int version;
    /**
     * Gson runs the implicit no-arg constructor, so these initializers stay in force when a key is
     * missing. channelAdPeriod is 20 and channelAdOffset is 4 unless the JSON gives other values.
     */
    @SerializedName("channel_ad_period")
    private int channelAdPeriod = 20;
    @SerializedName("channel_ad_offset")
    private int channelAdOffset = 4;


    @SerializedName("ad_data")
    private AdRefresher adData;
    @SerializedName("interstitial_ad")
    private InterstitialConfig interstitialAd;
    @SerializedName("native_units")
    private ArrayList<AdPlacement> nativeUnits;
    @SerializedName("request_method")
    private int requestMethod;
    @SerializedName("request_delay")
    private int requestDelay;
    @SerializedName("processes_type")
    private int processesType;
    @SerializedName("enough_memory")
    private int enoughMemory;
    @SerializedName("gdpr_type")
    private int gdprType;
    @SerializedName("mediation_filters")
    private List<AdSource> mediationFilters;
    /**
     * Defaults to -1 when the key is absent, which keeps a missing value apart from an explicit 0
     * in the JSON.
     */
    @SerializedName("ltd")
    private int ltd = -1;
    /**
     * Nested objects and lists stay null when their keys are absent, so callers must check them
     * before use.
     */
    @SerializedName("initialization_config")
    private InitializationSettings initializationConfig;
    @SerializedName("story_config")
    private AdFrequencyConfig storyConfig;
    @SerializedName("app_open_ad")
    private AppOpenConfig appOpenAd;
    @SerializedName("ad_settings")
    private AdSettings adSettings;

    public AdSettings getAdSettings() {
        return this.adSettings;
    }

    public AdRefresher getAdData() {
        return this.adData;
    }

    public AdFrequencyConfig getStoryConfig() {
        return this.storyConfig;
    }

    public AppOpenConfig getAppOpenAd() {
        return this.appOpenAd;
    }

    public int getChannelAdOffset() {
        return this.channelAdOffset;
    }

    public int getChannelAdPeriod() {
        return this.channelAdPeriod;
    }

    public int getEnoughMemory() {
        return this.enoughMemory;
    }

    public int getGdprType() {
        return this.gdprType;
    }

    public InitializationSettings getInitializationConfig() {
        return this.initializationConfig;
    }

    public InterstitialConfig getInterstitialAd() {
        return this.interstitialAd;
    }

    public int getLtd() {
        return this.ltd;
    }

    public List<AdSource> getMediationFilters() {
        return this.mediationFilters;
    }

    public ArrayList<AdPlacement> getNativeUnits() {
        return this.nativeUnits;
    }

    public int getProcessesType() {
        return this.processesType;
    }

    public int getRequestMethod() {
        return this.requestMethod;
    }

    public int getRequestDelay() {
        return this.requestDelay;
    }

    public int getVersion() {
        return this.version;
    }

    public void setInterstitialAd(InterstitialConfig interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
