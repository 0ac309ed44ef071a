/*
 * Retrofit callback for one batch of report uploads sent to the URL in cacheKey. On success it
 * removes the sent records from the in-memory cache and the report store, then asks the owner to
 * flush again. On a failure other than no-internet, for the current base URL, it tries another
 * base URL and retries, or else drops the cached URL and client if the configured host changed.
 * Each path clears the owner's sending flag.
 */
package com.evlazo.ads.report;

import com.evlazo.ads.database.ReportStore;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.report.model.ReportRecord;
import com.evlazo.ads.rest.NoInternetException;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReportUploadCallback implements Callback {
    public final AdReportManager    owner;
    public final List<ReportRecord> reports;
    public final String             cacheKey;

    public ReportUploadCallback(AdReportManager adReportManager, ArrayList<ReportRecord> reports, String cacheKey) {
        this.owner = adReportManager;
        this.reports = reports;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onFailure(Call call, Throwable error) {
        // Only failures for the URL that is still current may switch hosts; a stale cacheKey or a
        // missing connection just ends the attempt.
        if (!(error instanceof NoInternetException) && cacheKey.equals(AdReportManager.baseUrl)) {
            if (owner.updateBaseUrl()) {
                // The flag is cleared before flushReports is called for the new base URL.
                owner.sending = false;
                owner.flushReports();
                return;
            }
            // Drop the cached base URL and service if the configured one has changed
            String currentBaseUrl = AdReportManager.baseUrl;
            // Clearing both lets the next upload build its client from the configured report host.
            if (currentBaseUrl != null && !currentBaseUrl.equals(ConfigStore.getInstance().getSdkConfig().getReportHost())) {
                AdReportManager.baseUrl = null;
                owner.retrofit = null;
            }
        }
        owner.sending = false;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            ReportCache reportCache = ReportCache.getInstance();

            // A null batch skips deletion but still clears the flag and flushes.
            if (reports != null) {
                for (ReportRecord report : reports) {
                    long id = report.id;
                    reportCache.reports.remove(report);
                    // Removing the record from both the cache and the store keeps it from being
                    // sent again.
                    ReportStore.deleteReport(id);
                }
            }

            owner.sending = false;
            owner.flushReports();
        } else {
            // Non-success status: records stay cached and stored, and no retry starts here.
            owner.sending = false;
        }
    }
}
