/*
 * Read-only ad, app and string counts plus a period, added to what TokenBase carries. Gson fills
 * them from the JSON keys ad, app, period and string, and a missing key leaves its value at 0.
 */
package com.zenmelor.Models;

import com.google.gson.annotations.SerializedName;

public class AdFrequency extends TokenBase {
    @SerializedName("ad")
    private int adCount;

    @SerializedName("app")
    private int appCount;

    @SerializedName("period")
    private long period;

    @SerializedName("string")
    private int stringCount;

    public int getAdCount() {
        return this.adCount;
    }

    public int getAppCount() {
        return this.appCount;
    }

    public long getPeriod() {
        return this.period;
    }

    public int getStringCount() {
        return this.stringCount;
    }
}
