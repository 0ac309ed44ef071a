/*
 * Completes the SDK-configuration request for an AdRestManager. A parsed SdkConfig is stored with
 * its fetch time, and its encryption settings are pushed into CryptoHelper. Cached ad and report
 * clients whose host no longer matches are dropped, a success report is saved, and the owner's
 * sdkConfigCallbacks are told it loaded. Any other outcome becomes an AdError that is reported
 * with the SDK flag set and sent to the same callbacks. Both paths then clear the list.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.manager.CryptoHelper;
import com.evlazo.ads.model.AdErrorCodes;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.model.EncryptionConfig;
import com.evlazo.ads.model.SdkConfig;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.PeriodReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/***
 Callback class to handle the response for SDK configuration request.
 ***/
public final class SdkConfigCallback implements Callback {

    public final AdRestManager owner;
    /**
     * URL the request was sent to; on failure it is matched against the owner's current base URL.
     */
    public final String requestKey;

    public SdkConfigCallback(AdRestManager owner, String requestKey) {
        this.owner = owner;
        this.requestKey = requestKey;
    }

    @Override
    public final void onResponse(Call apiCall, Response httpResponse) {
        if (httpResponse.isSuccessful()) {
            try {
                Gson gson = new Gson();
                // A parse error or a missing body is caught below and handled as a failure.
                SdkConfig sdkConfig = gson.fromJson(((ResponseBody) httpResponse.body()).string(), SdkConfig.class);

                if (sdkConfig != null) {
                    ConfigStore.getInstance().setSdkConfig(sdkConfig);
                    ConfigStore.getInstance().setLastSdkConfigTime(System.currentTimeMillis());
                    CryptoHelper cryptoHelper = CryptoHelper.getInstance();
                    EncryptionConfig encryptionConfig = sdkConfig.getEncryption();
                    // Without an encryption block, the previous CryptoHelper settings stay
                    // untouched.
                    if (encryptionConfig != null) {
                        cryptoHelper.config = encryptionConfig;
                        // The cached public key is cleared whenever new encryption settings
                        // arrive.
                        cryptoHelper.publicKey = null;
                        // IV length follows the symmetric cipher string. Any value containing
                        // "GCM" gets 12 bytes, the usual GCM nonce size; anything else, or a null
                        // string, gets 16.
                        if (encryptionConfig.getSymEncryptionConfig() != null && cryptoHelper.config.getSymEncryptionConfig().contains("GCM")) {
                            cryptoHelper.ivLength = 12;
                        } else {
                            cryptoHelper.ivLength = 16;
                        }
                    }
                    // When the SDK config names a different ad host, the owner's base URL and
                    // Retrofit are nulled, so the owner drops its client for the old host. A null
                    // base URL is left alone.
                    if (owner.baseUrl != null && !owner.baseUrl.equals(ConfigStore.getInstance().getSdkConfig().getAdHost())) {
                        owner.baseUrl = null;
                        owner.retrofit = null;
                    }

                    AdReportManager reportManager = AdReportManager.getInstance();
                    // Same check for the static report host and the report manager's Retrofit.
                    if (AdReportManager.baseUrl != null && !AdReportManager.baseUrl.equals(ConfigStore.getInstance().getSdkConfig().getReportHost())) {
                        AdReportManager.baseUrl = null;
                        reportManager.retrofit = null;
                    }

                    AdReportManager successReportManager = AdReportManager.getInstance();
                    long period = sdkConfig.getSdkConfigPeriod();
                    ReportEnvelope envelope = new ReportEnvelope("SDK_CONFIG_SUCCESS");
                    PeriodReport report = new PeriodReport();
                    report.setCurrentSdkVersion();
                    report.setTimestamp(System.currentTimeMillis());
                    report.setPeriod(period);
                    envelope.setData(report);
                    successReportManager.saveReport(envelope);
                    for (AdLoadCallback adLoadCallback : owner.sdkConfigCallbacks) {
                        if (adLoadCallback != null) {
                            adLoadCallback.onAdLoaded();
                        }
                    }
                    owner.sdkConfigCallbacks.clear();
                    return;
                }
            } catch (Exception e) {
                CrashReporter.reportException(e, true);
            }
        } else if (httpResponse.code() == 401) {
            ConfigStore.getInstance().setDeviceId(null);
        }

        // Code 1 means a 200 whose body parsed to null or threw. Any other status gets 2, and then
        // the raw HTTP status is what gets reported.
        int errorCode = httpResponse.code() == 200 ? 1 : 2;
        AdError tempError = new AdError(AdErrorCodes.toErrorCode(errorCode), AdErrorCodes.getErrorMessage(errorCode));
        AdReportManager.getInstance().reportConfigFailure(true, httpResponse.code() == 200 ? tempError.getCode() : httpResponse.code(), tempError.getMessage(), null);
        for (AdLoadCallback adLoadCallback : owner.sdkConfigCallbacks) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.sdkConfigCallbacks.clear();
    }

    @Override
    public final void onFailure(Call apiCall, Throwable throwable) {
        boolean networkFailure = throwable instanceof NoInternetException;
        // A non-network failure calls updateBaseUrl only if this request used the owner's current
        // base URL.
        if (!networkFailure && requestKey.equals(owner.baseUrl)) {
            owner.updateBaseUrl();
        }
        int errorCode = networkFailure ? 4 : 3;
        AdError tempError = new AdError(AdErrorCodes.toErrorCode(errorCode), AdErrorCodes.getErrorMessage(errorCode));
        // The request URL goes into the report only when the mapped code is 1002.
        AdReportManager.getInstance().reportConfigFailure(true, tempError.getCode(), throwable.getMessage(), tempError.getCode() == 1002 ? requestKey : null);
        for (AdLoadCallback adLoadCallback : owner.sdkConfigCallbacks) {
            if (adLoadCallback != null) {
                adLoadCallback.onAdLoadFailed(tempError);
            }
        }
        owner.sdkConfigCallbacks.clear();
    }

}
