package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads' native ad: its headline is the unit id that served it, with a
 * plain body and call to action; it has no icon, images or media. NativeAdView reports its
 * impression and clicks to the loader's listener.
 */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    private final String adUnitId;
    final AdListener listener;

    public NativeAd(String adUnitId, AdListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public String getHeadline() {
        return adUnitId;
    }

    public String getBody() {
        return "Google native ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public MediaContent getMediaContent() {
        return null;
    }

    /**
     * Fixed to the AdMob adapter; the real one names the serving adapter.
     */
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }

    /**
     * Does nothing here; the real destroy releases the ad's resources.
     */
    public void destroy() {
    }
}
