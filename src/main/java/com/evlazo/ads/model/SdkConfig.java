/*
 * Holds SDK settings that Gson reads from JSON. The key in each @SerializedName annotation fills
 * the field below it, and the getters only return the stored values. A key missing from the JSON
 * leaves its field at the Java default of false, 0 or null. The exception is encryption, which
 * starts as a new EncryptionConfig because Gson uses the class's no-argument constructor. The
 * settings cover ad and report hosts with fallback lists, reporting limits and switches, crash
 * reporting and an SDK config period.
 */
package com.evlazo.ads.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkConfig {
    /**
     * Fallback lists stay null when their key is absent, so callers must handle null as well as an
     * empty list.
     */
    @SerializedName("ad_fallback_hosts")
    private List<String> adFallbackHosts;
    @SerializedName("ad_host")
    private String adHost;
    @SerializedName("crash_nonfatal_reporting_enabled")
    private boolean crashNonfatalReportingEnabled;
    @SerializedName("crash_reporting_stack_lines")
    private int crashStackLines;
    @SerializedName("crashlytics_enabled")
    private boolean crashlyticsEnabled;
    /**
     * The disabled_reporting count and period are stored as long, unlike the int max_report fields
     * below.
     */
    @SerializedName("disabled_reporting_count")
    private long disabledReportingCount;
    @SerializedName("disabled_reporting_period")
    private long disabledReportingPeriod;
    @SerializedName("encryption")
    private EncryptionConfig encryption = new EncryptionConfig();
    @SerializedName("google_aid_enable")
    private boolean googleAidEnabled;
    @SerializedName("max_report_count")
    private int maxReportCount;
    @SerializedName("max_report_period")
    private int maxReportPeriod;
    @SerializedName("report_fallback_hosts")
    private List<String> reportFallbackHosts;
    @SerializedName("report_host")
    private String reportHost;
    @SerializedName("reporting_enabled")
    private boolean reportingEnabled;
    @SerializedName("sdk_config_period")
    private long sdkConfigPeriod;
    @SerializedName("sim_info_enable")
    private boolean simInfoEnabled;

    /**
     * The list getters hand back the field itself, typed as a raw List.
     */
    public final List getAdFallbackHosts() {
        return this.adFallbackHosts;
    }

    public final String getAdHost() {
        return this.adHost;
    }

    public final int getCrashStackLines() {
        return this.crashStackLines;
    }

    public final long getDisabledReportingCount() {
        return this.disabledReportingCount;
    }

    public final long getDisabledReportingPeriod() {
        return this.disabledReportingPeriod;
    }

    public final EncryptionConfig getEncryption() {
        return this.encryption;
    }

    public final int getMaxReportCount() {
        return this.maxReportCount;
    }

    public final int getMaxReportPeriod() {
        return this.maxReportPeriod;
    }

    public final List getReportFallbackHosts() {
        return this.reportFallbackHosts;
    }

    public final String getReportHost() {
        return this.reportHost;
    }

    public final long getSdkConfigPeriod() {
        return this.sdkConfigPeriod;
    }

    public final boolean isCrashNonfatalReportingEnabled() {
        return this.crashNonfatalReportingEnabled;
    }

    public final boolean isCrashlyticsEnabled() {
        return this.crashlyticsEnabled;
    }

    public final boolean isGoogleAidEnabled() {
        return this.googleAidEnabled;
    }

    public final boolean isReportingEnabled() {
        return this.reportingEnabled;
    }

    public final boolean isSimInfoEnabled() {
        return this.simInfoEnabled;
    }
}
