/*
 * Completes the device-settings request for an AdRestManager. A response carrying a non-empty
 * device id is stored in ConfigStore and AdUtils, clears the owner's firstLoad flag and releases
 * the waiting initCallbacks with onAdLoaded. Anything else becomes an AdError sent to the same
 * callbacks, with an SDK failure report for each pending entry. The list is cleared on every path.
 */
package com.evlazo.ads.rest;

import android.text.TextUtils;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.AdErrorCodes;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.model.DeviceDetails;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 Callback class to handle the response carrying the device details.
 ***/
public final class SettingsConfigCallback implements Callback {

    public final AdRestManager owner;
    public final String requestKey;

    public SettingsConfigCallback(AdRestManager owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public final void onResponse(Call apiCall, Response httpResponse) {
        if (httpResponse.isSuccessful()) {
            try {
                Gson gson = new Gson();
                DeviceDetails deviceDetails = gson.fromJson(((ResponseBody) httpResponse.body()).string(), DeviceDetails.class);

                // A parsed object without a device id counts as failure, so a 200 with an empty id
                // reaches the error path with code 1.
                if (deviceDetails != null && !TextUtils.isEmpty(deviceDetails.getDeviceId())) {
                    ConfigStore.getInstance().setDeviceInfo(deviceDetails);
                    ConfigStore.getInstance().setDeviceId(deviceDetails.getDeviceId());
                    AdUtils.deviceInfo = deviceDetails;

                    // firstLoad is cleared only after the device details have been stored.
                    owner.firstLoad = false;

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
        } else if (httpResponse.code() == 401) {
            // A 401 forgets the stored device id before the callbacks are failed.
            ConfigStore.getInstance().setDeviceId(null);
        }

        int errorCode = httpResponse.code() == 200 ? 1 : 2;
        AdError tempError = new AdError(AdErrorCodes.toErrorCode(errorCode), AdErrorCodes.getErrorMessage(errorCode));
        for (AdLoadCallback adLoadCallback : owner.initCallbacks) {
            // The report sits inside the loop, so one is sent per pending entry, null ones
            // included. Two waiting callbacks give two reports, and an empty list gives none.
            AdReportManager.getInstance().reportSdkFailure(null, null, httpResponse.code() == 200 ? tempError.getCode() : httpResponse.code(), tempError.getMessage(), true, null);
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.initCallbacks.clear();
    }

    @Override
    public final void onFailure(Call apiCall, Throwable throwable) {
        boolean networkFailure = throwable instanceof NoInternetException;
        // updateBaseUrl runs only for a non-network failure of a request made against the owner's
        // current base URL.
        if (!networkFailure && requestKey.equals(owner.baseUrl)) {
            owner.updateBaseUrl();
        }

        int errorCode = networkFailure ? 4 : 3;
        AdError tempError = new AdError(AdErrorCodes.toErrorCode(errorCode), AdErrorCodes.getErrorMessage(errorCode));
        for (AdLoadCallback adLoadCallback : owner.initCallbacks) {
            // The request URL is added only when the mapped code is 1002; otherwise the report
            // carries null.
            AdReportManager.getInstance().reportSdkFailure(null, null, tempError.getCode(), throwable.getMessage(), true, tempError.getCode() == 1002 ? requestKey : null);
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.initCallbacks.clear();
    }

}
