package com.applovin.mediation.nativeAds;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's native ad loader: a load answers on the main thread, with no ad for a
 * unit id that is missing or empty or contains "nofill"; else it fills the view's title with the unit id, a plain body and
 * call to action, and a tap on the call to action is the ad's click. Reaches no network.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId) || adUnitId.contains("nofill")) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
                });
                return;
            }
            MaxAd ad = new MaxAd() {
            };
            view.getTitleTextView().setText(adUnitId);
            view.getBodyTextView().setText("AppLovin native ad");
            view.getCallToActionButton().setText("Open");
            view.getCallToActionButton().setOnClickListener(v -> listener.onNativeAdClicked(ad));
            listener.onNativeAdLoaded(view, ad);
        });
    }
}
