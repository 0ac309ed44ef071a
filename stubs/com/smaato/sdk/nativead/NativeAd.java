/* Stand-in for Smaato's native ad: a load answers on the main thread, with no ad for an ad space id that is missing or empty or contains "nofill"; its title is the ad space id. Reaches no network. */
package com.smaato.sdk.nativead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.smaato.sdk.core.lifecycle.Lifecycling;

public class NativeAd {
    public interface Listener {
        void onAdLoaded(NativeAd ad, NativeAdRenderer renderer);

        void onAdFailedToLoad(NativeAd ad, NativeAdError error);

        void onAdImpressed(NativeAd ad);

        void onAdClicked(NativeAd ad);

        void onTtlExpired(NativeAd ad);
    }

    final String adSpaceId;
    final Listener listener;

    private NativeAd(String adSpaceId, Listener listener) {
        this.adSpaceId = adSpaceId;
        this.listener = listener;
    }

    public static void loadAd(Lifecycling lifecycle, NativeAdRequest request, Listener listener) {
        NativeAd ad = new NativeAd(request.adSpaceId(), listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(ad.adSpaceId) || ad.adSpaceId.contains("nofill")) {
                listener.onAdFailedToLoad(ad, NativeAdError.NO_AD_AVAILABLE);
            } else {
                listener.onAdLoaded(ad, new NativeAdRenderer(ad));
            }
        });
    }
}
