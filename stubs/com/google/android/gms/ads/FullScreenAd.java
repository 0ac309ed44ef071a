package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for what Google Mobile Ads' full-screen ads (interstitial, app open) share: a load
 * answers on the main thread, with no ad for a unit id that is missing or empty or contains "nofill"; a shown ad reports
 * that it showed and made its impression, then that it was closed. Reaches no network.
 */
public abstract class FullScreenAd {
    private static final Handler main = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    protected static <T extends FullScreenAd> void load(String adUnitId, T ad, AdLoadCallback<T> callback) {
        main.post(() -> {
            if (TextUtils.isEmpty(adUnitId) || adUnitId.contains("nofill")) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /**
     * Always names the AdMob adapter, whatever served the ad; the real response info names the
     * adapter that actually filled the request.
     */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        if (shown != null) {
            main.post(() -> {
                shown.onAdShowedFullScreenContent();
                shown.onAdImpression();
                shown.onAdDismissedFullScreenContent();
            });
        }
    }
}
