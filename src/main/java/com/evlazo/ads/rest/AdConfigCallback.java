/*
 * Completes the ad-configuration request for an AdRestManager. A parsed AdConfig is stored with
 * its fetch time, a period success report is saved, and the owner's pending adConfigCallbacks are
 * told it loaded. Any other outcome becomes an AdError that is reported as a config failure and
 * sent to the same callbacks. Both paths clear the list afterwards, so queued callbacks are
 * notified once per response.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.AdConfig;
import com.evlazo.ads.model.AdErrorCodes;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.PeriodReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 Callback class to handle the response for ad configuration request.
 ***/
public final class AdConfigCallback implements Callback {

    public final AdRestManager owner;
    /**
     * URL the request was sent to; on failure it is compared with the owner's current base URL.
     */
    public final String requestKey;

    public AdConfigCallback(AdRestManager owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public final void onResponse(Call apiCall, Response httpResponse) {
        if (httpResponse.isSuccessful()) {
            try {
                Gson gson = new Gson();
                // A Gson parse error or a missing body throws and is caught below, so the flow
                // falls through to the failure path instead of leaving callbacks waiting.
                AdConfig adConfig = gson.fromJson(((ResponseBody) httpResponse.body()).string(), AdConfig.class);
                if (adConfig != null) {
                    ConfigStore.getInstance().setAdConfig(adConfig);
                    ConfigStore.getInstance().setLastAdConfigTime(System.currentTimeMillis());

                    AdReportManager reportManager = AdReportManager.getInstance();
                    long period = adConfig.getAdConfigPeriod();
                    ReportEnvelope envelope = new ReportEnvelope("AD_CONFIG_SUCCESS");
                    PeriodReport report = new PeriodReport();
                    report.setCurrentSdkVersion();
                    report.setTimestamp(System.currentTimeMillis());
                    report.setPeriod(period);
                    envelope.setData(report);
                    reportManager.saveReport(envelope);
                    for (AdLoadCallback adLoadCallback : owner.adConfigCallbacks) {
                        if (adLoadCallback != null) {
                            adLoadCallback.onAdLoaded();
                        }
                    }
                    owner.adConfigCallbacks.clear();
                    return;
                }
            } catch (Exception e) {
                CrashReporter.reportException(e, true);
            }
        } else if (httpResponse.code() == 401) {
            // A 401 clears the stored device id; the callbacks are still failed below.
            ConfigStore.getInstance().setDeviceId(null);
        }

        // Code 1 covers a 200 whose body parsed to null or threw. Any other status, including
        // another 2xx with a bad body, gets 2, and the raw HTTP status is reported instead of the
        // AdError code.
        int errorCode = httpResponse.code() == 200 ? 1 : 2;
        AdError tempError = new AdError(AdErrorCodes.toErrorCode(errorCode), AdErrorCodes.getErrorMessage(errorCode));
        AdReportManager.getInstance().reportConfigFailure(false, httpResponse.code() == 200 ? tempError.getCode() : httpResponse.code(), tempError.getMessage(), null);
        for (AdLoadCallback adLoadCallback : owner.adConfigCallbacks) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.adConfigCallbacks.clear();
    }

    @Override
    public final void onFailure(Call apiCall, Throwable throwable) {
        boolean networkFailure = throwable instanceof NoInternetException;
        // Only a non-network failure of a request made against the owner's current base URL calls
        // updateBaseUrl, so a late failure from a request sent to an earlier URL does not trigger
        // another update.
        if (!networkFailure && requestKey.equals(owner.baseUrl)) {
            owner.updateBaseUrl();
        }

        int errorCode = networkFailure ? 4 : 3;
        AdError tempError = new AdError(AdErrorCodes.toErrorCode(errorCode), AdErrorCodes.getErrorMessage(errorCode));
        // The request URL is attached to the report only when the mapped AdError code is 1002.
        AdReportManager.getInstance().reportConfigFailure(false, tempError.getCode(), throwable.getMessage(), tempError.getCode() == 1002 ? requestKey : null);
        for (AdLoadCallback adLoadCallback : owner.adConfigCallbacks) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.adConfigCallbacks.clear();
    }

}
