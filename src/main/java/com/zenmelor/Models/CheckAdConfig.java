/*
 * A read-only Gson model with getters only. Each field keeps its Java default when its key is
 * missing, so an absent default_allowed reads as false, an absent period and priority as 0, and an
 * absent url as null.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

/**
 * An account's ad-permission check: the URL asked, how often (period in ms, negative for app
 * start only), the answer assumed when it fails, and the priority among the accounts' configs.
 */
public class CheckAdConfig {
    @SerializedName("check_ad")
    private boolean checkAd;
    @SerializedName("url")
    private String url;
    @SerializedName("period")
    private long period;
    @SerializedName("default_allowed")
    private boolean defaultAllowed;
    @SerializedName("priority")
    private int priority;

    public boolean isCheckAd() {
        return checkAd;
    }

    public String getUrl() {
        return url;
    }

    public long getPeriod() {
        return period;
    }

    public boolean isDefaultAllowed() {
        return defaultAllowed;
    }

    public int getPriority() {
        return priority;
    }
}
