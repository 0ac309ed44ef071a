/* Stand-in for Smaato's native ad renderer: the ad's assets; a registered view reports the impression, and a tap on a registered view is the ad's click. */
package com.smaato.sdk.nativead;

import android.view.View;

public class NativeAdRenderer {
    private final NativeAd ad;

    NativeAdRenderer(NativeAd ad) {
        this.ad = ad;
    }

    public NativeAdAssets getAssets() {
        return new NativeAdAssets(ad.adSpaceId);
    }

    public void registerForImpression(View view) {
        // Impression fires at once here, not when the view shows.
        ad.listener.onAdImpressed(ad);
    }

    public void registerForClicks(View... views) {
        for (View view : views) {
            view.setOnClickListener(v -> ad.listener.onAdClicked(ad));
        }
    }
}
