/* Stand-in for Yandex's native ad loader: answers on the main thread, with no ad for a unit id that is missing or empty or contains "nofill"; reaches no network. */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yandex.mobile.ads.common.AdRequestError;

public class NativeAdLoader {
    private NativeAdLoadListener listener;

    /**
     * The context is ignored here, unlike in the SDK's loader.
     */
    public NativeAdLoader(Context context) {
    }

    public void setNativeAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequestConfiguration configuration) {
        NativeAdLoadListener answer = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(configuration.adUnitId) || configuration.adUnitId.contains("nofill")) {
                answer.onAdFailedToLoad(new AdRequestError());
            } else {
                answer.onAdLoaded(new NativeAd(configuration.adUnitId));
            }
        });
    }
}
