/*
 * Handles the Retrofit reply to an ad request made for AdRestManager. Each outcome removes the ad
 * unit from the owner's pendingAdUnits. A reply is then either parsed into the response class for
 * the ad type, reported through AdReportManager and passed to the listener, or reported as a
 * failure that is posted to the listener. Failures reach the listener on the main thread, but a
 * loaded ad is delivered on the thread that runs onResponse. A 401 clears the stored device id and
 * asks the owner to load again, and a transport failure can make the owner switch its base URL.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.bannerad.BannerAdSize;
import com.evlazo.ads.common.AdError;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.model.Ad;
import com.evlazo.ads.model.AdErrorCodes;
import com.evlazo.ads.model.AdLoadListener;
import com.evlazo.ads.model.AdResponseBase;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.BannerAdResponse;
import com.evlazo.ads.model.InterstitialAdResponse;
import com.evlazo.ads.model.NativeAdResponse;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AdResponseCallback implements Callback {

    public AdResponseCallback(AdRestManager owner, long startTime, String adUnitId, AdType adType, AdLoadListener listener, BannerAdSize size, String placement) {
        this.owner = owner;
        this.startTime = startTime;
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.listener = listener;
        this.size = size;
        this.placement = placement;
    }
    public final AdRestManager owner;
    /**
     * Wall-clock milliseconds when the request started; each duration is
     * System.currentTimeMillis() minus this value.
     */
    public final long startTime;
    public final String adUnitId;
    public final AdType adType;
    public final AdLoadListener listener;
    public final BannerAdSize size;
    /**
     * Compared with owner.baseUrl on failure, and added to failure reports whose mapped code is
     * 1002.
     */
    public final String placement;

    @Override
    public void onResponse(Call call, Response response) {
        // Measured once, so every report for this reply carries the same elapsed time.
        long duration = System.currentTimeMillis() - startTime;
        owner.pendingAdUnits.remove(adUnitId);
        if (response.isSuccessful()) {
            try {
                AdResponseBase mResponse = null;
                Ad ad = null;

                // Each branch reads the body as JSON into the response class for its types and
                // keeps only the first ad. A missing or empty list leaves ad null, which counts as
                // no fill. A type outside these five leaves both values null.
                if (adType == com.evlazo.ads.model.AdType.AppOpen || adType == com.evlazo.ads.model.AdType.Interstitial){
                    InterstitialAdResponse interstitialAdResponse = new Gson().fromJson(((ResponseBody) response.body()).string(), InterstitialAdResponse.class);
                    mResponse = interstitialAdResponse;
                    final List<? extends Ad> ads = interstitialAdResponse.getAds();
                    if (ads != null && !ads.isEmpty()){
                        ad = ads.get(0);
                    }
                } else if(adType == com.evlazo.ads.model.AdType.Native || adType == com.evlazo.ads.model.AdType.NativeBanner){
                    NativeAdResponse nativeAdResponse = new Gson().fromJson(((ResponseBody) response.body()).string(), NativeAdResponse.class);
                    mResponse = nativeAdResponse;
                    final List<? extends Ad> ads = nativeAdResponse.getAds();
                    if (ads != null && !ads.isEmpty()){
                        ad = ads.get(0);
                    }
                }else if(adType == com.evlazo.ads.model.AdType.Banner){
                    BannerAdResponse bannerAdResponse = new Gson().fromJson(((ResponseBody) response.body()).string(), BannerAdResponse.class);
                    mResponse = bannerAdResponse;
                    final List<? extends Ad> ads = bannerAdResponse.getAds();
                    if (ads != null && !ads.isEmpty()){
                        ad = ads.get(0);
                    }
                }

                if (ad != null) {
                    // mResponse cannot be null here, because ad is only set after mResponse has
                    // been assigned.
                    AdReportManager.getInstance().reportAdResponse(ad, duration, mResponse.getRequestPeriod());
                    listener.onAdLoaded(ad);
                }  else {
                    // A no-fill reply is reported as 1007, with the request period only when a
                    // response was parsed.
                    AdReportManager.getInstance().reportAdFailure(adType, adUnitId, 1007, "No Fill", duration, mResponse!= null?mResponse.getRequestPeriod():null, null);
                    final String adUnit = adUnitId;
                    final AdLoadListener mListener = listener;
                    AdUtils.postOnMainThread(() -> mListener.onAdFailedToLoad(new AdRequestError(1007, "No Fill", adUnit)),0);
                }

                // Update Cache Gate
                if (mResponse != null && mResponse.getRequestPeriod() > 0) {
                    // Stores the time until which this ad unit is gated. With a period of 30000 at
                    // time T, the entry becomes T + 30000. A zero or negative period leaves any
                    // earlier entry in place.
                    AdManager.sCachedPaths.put(adUnitId, System.currentTimeMillis() + mResponse.getRequestPeriod());
                }
            } catch (Exception e) {
                AdReportManager.getInstance().reportAdFailure(adType, adUnitId, 1000, e.getMessage(), duration, null, null);
                final String adUnit = adUnitId;
                final AdLoadListener mListener = listener;
                AdUtils.postOnMainThread(() -> mListener.onAdFailedToLoad(new AdRequestError(1000, "Internal Error", adUnit)),0);
                CrashReporter.reportException(e,true);

            }
            // Runs after a loaded ad, a no-fill reply or an internal error, but never after an
            // HTTP error.
            AdManager.flushEvents();
        } else {

            // A 401 gives no report and no listener failure here. The device id is cleared, and
            // the same listener is handed to a new owner.loadAd call with the flag set to true.
            if (response.code() == 401) {
                ConfigStore.getInstance().setDeviceId(null);
                owner.loadAd(adUnitId, adType, size, listener, true);
            } else {
                // The report carries the real HTTP status, but the listener is always told 1001.
                AdReportManager.getInstance().reportAdFailure(adType, adUnitId, response.code(), "Server Error", duration, null, null);
                final String adUnit = adUnitId;
                final AdLoadListener mListener = listener;
                AdUtils.postOnMainThread(() -> mListener.onAdFailedToLoad(new AdRequestError(1001, "Server Error", adUnit)),0);
            }

        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        boolean isNoNet = throwable instanceof NoInternetException;
        // The base URL is switched only for failures other than a lost connection, and only when
        // this request went to the owner's current base URL.
        if (!isNoNet && placement.equals(owner.baseUrl)) owner.updateBaseUrl();
        owner.pendingAdUnits.remove(adUnitId);

        // Internal code 4 means no connection and 3 means any other failure. AdErrorCodes maps
        // each one to the code and message that are reported.
        int errorCode = isNoNet ? 4 : 3;
        AdError adError = new AdError(AdErrorCodes.toErrorCode(errorCode), AdErrorCodes.getErrorMessage(errorCode));
        long duration = System.currentTimeMillis() - startTime;

        // The report gets the throwable's own message, while the listener gets the mapped message.
        AdReportManager.getInstance().reportAdFailure(
                adType,
                adUnitId,
                adError.getCode(),
                throwable.getMessage(),
                duration,
                null,
                adError.getCode() == 1002 ? placement : null
        );

        final String adUnit = adUnitId;
        final AdLoadListener mListener = listener;
        AdUtils.postOnMainThread(() -> {
                    // Repeats the isNoNet test, so the listener receives the same code that was
                    // reported.
                    if (throwable instanceof NoInternetException) {
                        mListener.onAdFailedToLoad(new AdRequestError(AdErrorCodes.toErrorCode(4), AdErrorCodes.getErrorMessage(4), adUnit));
                    } else {
                        mListener.onAdFailedToLoad(new AdRequestError(AdErrorCodes.toErrorCode(3), AdErrorCodes.getErrorMessage(3), adUnit));
                    }
                }
        ,0);
    }

}
