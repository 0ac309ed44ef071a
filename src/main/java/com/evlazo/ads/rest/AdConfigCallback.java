package com.evlazo.ads.rest;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.AdConfig;
import com.evlazo.ads.model.AdErrorCodes;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.PeriodReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import sb.I_2;
import sb.d_2;
import sb.f_2;

/***
 Callback class to handle the response for ad configuration request.
 ***/
public final class AdConfigCallback implements f_2 {

    public final AdRestManager owner;
    public final String requestKey;

    public AdConfigCallback(AdRestManager owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public final void onResponse(d_2 apiCall, I_2 httpResponse) {
        // A null or broken body falls through to the failure path even when the status was
        // successful.
        if (httpResponse.d()) {
            try {
                Gson gson = new Gson();
                AdConfig adConfig = gson.fromJson(((ResponseBody) httpResponse.a()).string(), AdConfig.class);
                if (adConfig != null) {
                    // The new config and its timestamp are stored before any success callback
                    // runs.
                    ConfigStore.getInstance().setAdConfig(adConfig);
                    ConfigStore.getInstance().setLastAdConfigTime(System.currentTimeMillis());

                    AdReportManager reportManager = AdReportManager.getInstance();
                    long period = adConfig.getAdConfigPeriod();
                    ReportEnvelope envelope = new ReportEnvelope("AD_CONFIG_SUCCESS");
                    PeriodReport report = new PeriodReport();
                    report.prepare();
                    report.setNetworkType(AdUtils.getNetworkType());
                    report.setTimestamp(System.currentTimeMillis());
                    report.setPeriod(period);
                    envelope.setPayload(report);
                    reportManager.saveReport(envelope);
                    // Every waiting caller is notified once, then the list is cleared.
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
        } else if (httpResponse.b() == 401) {
            ConfigStore.getInstance().setDeviceId(null);
        }

        // 200 with an unusable body gives code 1; other statuses give code 2.
        int errorCode = httpResponse.b() == 200 ? 1 : 2;
        AdManager adManager = AdManager.instance;
        AdError tempError = new AdError(AdErrorCodes.codeFor(errorCode), AdErrorCodes.messageFor(errorCode));
        // The false flag marks this as the ad config report rather than the SDK config report.
        AdReportManager.getInstance().reportConfigFailure(false, httpResponse.b() == 200 ? tempError.getCode() : httpResponse.b(), tempError.getMessage(), null);
        for (AdLoadCallback adLoadCallback : owner.adConfigCallbacks) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.adConfigCallbacks.clear();
    }

    @Override
    public final void onFailure(d_2 apiCall, Throwable throwable) {
        boolean networkFailure = throwable instanceof NoInternetException;
        // Switches base URL only for non-network errors and only if this request used the current
        // URL.
        if (!networkFailure && requestKey.equals(owner.baseUrl)) {
            owner.swapBaseUrl();
        }

        int errorCode = networkFailure ? 4 : 3;
        AdManager adManager = AdManager.instance;
        AdError tempError = new AdError(AdErrorCodes.codeFor(errorCode), AdErrorCodes.messageFor(errorCode));
        // The URL is attached only when the code is 1002.
        AdReportManager.getInstance().reportConfigFailure(false, tempError.getCode(), throwable.getMessage(), tempError.getCode() == 1002 ? requestKey : null);
        for (AdLoadCallback adLoadCallback : owner.adConfigCallbacks) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.adConfigCallbacks.clear();
    }

}
