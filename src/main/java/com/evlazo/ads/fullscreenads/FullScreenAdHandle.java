/*
 * Implements both the app-open and interstitial ad interfaces as a thin handle: it keeps only the
 * ad id, the type and a listener, and looks up the loaded ad model in LoadedAdRegistry on every
 * call. show() runs the same checks as isReady(), then either reports a failure and tells the
 * listener, or launches FullScreenAdActivity with the id and type ordinal as extras. That activity
 * reads the listener back from the registry's handle maps, so the handle must stay registered
 * until the ad closes; destroy() removes it.
 */
package com.evlazo.ads.fullscreenads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAd;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAd;
import com.evlazo.ads.fullscreenads.view.FullScreenAdActivity;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.report.AdReportManager;
import com.google.android.gms.common.internal.Preconditions;

public final class FullScreenAdHandle implements AppOpenAd, InterstitialAd {
    public final String adId;
    public final AdType adType;
    /**
     * FullScreenAdActivityBase copies this listener once in onCreate, so replacing it after the
     * activity has opened does not reach that activity.
     */
    public FullScreenAdEventListener listener;

    public FullScreenAdHandle(AdType adType, String adId) {
        this.adId = adId;
        this.adType = adType;
    }

    @Override
    public final void destroy() {
        // The listener is cleared for every type, but registry entries are removed only for
        // Interstitial and AppOpen; for any other type nothing else changes.
        listener = null;
        if (adType == AdType.Interstitial) {
            LoadedAdRegistry.getInstance().adModels.remove(adId);
            LoadedAdRegistry.getInstance().interstitialAds.remove(adId);
        } else if (adType == AdType.AppOpen) {
            LoadedAdRegistry.getInstance().adModels.remove(adId);
            LoadedAdRegistry.getInstance().appOpenAds.remove(adId);
        }
    }

    @Override
    public final String getAdUnitId() {
        InterstitialAd2 ad = null;

        // A null or empty id skips the lookup, so the method returns null.
        if (!TextUtils.isEmpty(adId)) {
            ad = LoadedAdRegistry.getInstance().adModels.get(adId);
        }

        if (ad != null) {
            return ad.getAdUnitId();
        }
        return null;
    }

    @Override
    public final boolean isReady() {
        InterstitialAd2 ad = null;

        if (!TextUtils.isEmpty(adId)) {
            ad = LoadedAdRegistry.getInstance().adModels.get(adId);
        }

        // Ready only when the model exists, was not yet impressed, has not expired and
        // AdManager.loadAd(ad, null, 0) returns false; show() maps these same four checks to error
        // codes.
        return ad != null && !AdManager.wasImpressed(ad) && !AdManager.isExpired(ad) && !AdManager.loadAd(ad, null, 0);
    }

    @Override
    public final void show(Activity activity) {
        Preconditions.checkNotNull(activity, "Activity cannot be null.");

        InterstitialAd2 ad = null;

        if (!TextUtils.isEmpty(adId)) {
            ad = LoadedAdRegistry.getInstance().adModels.get(adId);
        }

        AdError error = null;

        // The checks run in order and the first one that fails decides the error: missing model
        // gives 2000, already impressed 2001, expired 2002, and loadAd returning true gives 2003.
        if (ad == null) {
            error = new AdError(2000, "An error has occurred.");
        } else if (AdManager.wasImpressed(ad)) {
            error = new AdError(2001, "The ad has already been shown.");
        } else if (AdManager.isExpired(ad)) {
            error = new AdError(2002, "The ad has expired.");
        } else if (AdManager.loadAd(ad, null, 0)) {
            error = new AdError(2003, "An error has occurred, please try again later.");
        }

        if (error != null) {
            // The failure is reported before the listener hears of it; in the 2000 case ad is null
            // when it is passed to the report.
            AdReportManager.getInstance().reportAdOpenOrNextFailure(ad, error.getCode(), error.getMessage(), true);
            if (listener != null)
                listener.onAdFailedToShow(error);
            return;
        }

        var intent = new Intent(activity, FullScreenAdActivity.class);
        intent.putExtra("adId", adId);
        // The type travels as its ordinal; FullScreenAdActivityBase compares it with 3 and 1 to
        // choose which registry map holds this handle.
        intent.putExtra("adType", adType.ordinal());

        activity.startActivity(intent);
    }

    @Override
    public final String getAdId() {
        return adId;
    }

    @Override
    public final FullScreenAdEventListener getFullScreenAdEventListener() {
        return listener;
    }

    @Override
    public final void setFullScreenAdEventListener(FullScreenAdEventListener fullScreenAdEventListener) {
        listener = fullScreenAdEventListener;
    }
}
