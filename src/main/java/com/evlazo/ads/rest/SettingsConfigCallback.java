package com.evlazo.ads.rest;

import android.text.TextUtils;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.AdErrorCodes;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.model.DeviceDetails;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import sb.I_2;
import sb.d_2;
import sb.f_2;

/***
 Callback class to handle the response carrying the device details.
 ***/
public final class SettingsConfigCallback implements f_2 {

    public final AdRestManager owner;
    public final String requestKey;

    public SettingsConfigCallback(AdRestManager owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public final void onResponse(d_2 apiCall, I_2 httpResponse) {
        // A body that parses but has no device id still counts as a failure.
        if (httpResponse.d()) {
            try {
                Gson gson = new Gson();
                DeviceDetails deviceDetails = gson.fromJson(((ResponseBody) httpResponse.a()).string(), DeviceDetails.class);

                if (deviceDetails != null && !TextUtils.isEmpty(deviceDetails.getDeviceId())) {
                    // The previous value is read here but not used afterwards.
                    DeviceDetails prevDeviceInfo = AdUtils.deviceInfo;

                    ConfigStore.getInstance().setDeviceInfo(deviceDetails);
                    ConfigStore.getInstance().setDeviceId(deviceDetails.getDeviceId());
                    AdUtils.deviceInfo = deviceDetails;

                    // Cleared only once a device id has been stored.
                    owner.firstLoad = false;

                    // Init callbacks run after the device id and info are saved, so they can rely
                    // on them.
                    for (AdLoadCallback adLoadCallback : owner.initCallbacks) {
                        if (adLoadCallback != null) {
                            adLoadCallback.onAdLoaded();
                        }
                    }
                    owner.initCallbacks.clear();
                    return;
                }
            } catch (Exception e) {
                CrashReporter.reportException(e, true);
            }
        } else if (httpResponse.b() == 401) {
            ConfigStore.getInstance().setDeviceId(null);
        }

        int errorCode = httpResponse.b() == 200 ? 1 : 2;
        AdManager adManager = AdManager.instance;
        AdError tempError = new AdError(AdErrorCodes.codeFor(errorCode), AdErrorCodes.messageFor(errorCode));
        for (AdLoadCallback adLoadCallback : owner.initCallbacks) {
            // One report is sent per waiting callback, null ones included, so N waiters produce N
            // reports.
            AdReportManager.getInstance().reportSdkFailure(null, null, httpResponse.b() == 200 ? tempError.getCode() : httpResponse.b(), tempError.getMessage(), true, null);
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.initCallbacks.clear();
    }

    @Override
    public final void onFailure(d_2 apiCall, Throwable throwable) {
        boolean networkFailure = throwable instanceof NoInternetException;
        // Base URL failover skips network-down errors and URLs already switched by another
        // request.
        if (!networkFailure && requestKey.equals(owner.baseUrl)) {
            owner.swapBaseUrl();
        }

        int errorCode = networkFailure ? 4 : 3;
        AdManager adManager = AdManager.instance;
        AdError tempError = new AdError(AdErrorCodes.codeFor(errorCode), AdErrorCodes.messageFor(errorCode));
        for (AdLoadCallback adLoadCallback : owner.initCallbacks) {
            // Reported once per waiting callback; the URL is included only for code 1002.
            AdReportManager.getInstance().reportSdkFailure(null, null, tempError.getCode(), throwable.getMessage(), true, tempError.getCode() == 1002 ? requestKey : null);
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.initCallbacks.clear();
    }

}
