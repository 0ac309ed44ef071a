package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

import com.yandex.mobile.ads.common.ImpressionData;

/**
 * Stand-in for Yandex's native ad: its title is the unit id that served it, with a plain call to
 * action, domain, sponsored and warning text and no icon; binding reports the impression, and a tap
 * on the title or call to action is the ad's click.
 */
public class NativeAd {
    public static class Image {
        public Bitmap getBitmap() {
            // Always null here; the SDK's image gives its loaded bitmap.
            return null;
        }
    }

    public class Assets {
        public String getTitle() {
            return adUnitId;
        }

        public String getCallToAction() {
            return "Open";
        }

        public String getDomain() {
            return "yandex.example";
        }

        public String getSponsored() {
            return "Ad";
        }

        public String getWarning() {
            return null;
        }

        public Image getIcon() {
            return null;
        }
    }

    private final String adUnitId;
    private NativeAdEventListener listener;

    NativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public Assets getAdAssets() {
        return new Assets();
    }

    public void setNativeAdEventListener(NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void bindNativeAd(NativeAdViewBinder binder) {
        if (listener == null) {
            return;
        }
        binder.titleView.setOnClickListener(v -> listener.onAdClicked());
        binder.callToActionView.setOnClickListener(v -> listener.onAdClicked());
        // Reported at binding; the SDK waits until the ad shows on screen.
        listener.onImpression(new ImpressionData());
    }
}
