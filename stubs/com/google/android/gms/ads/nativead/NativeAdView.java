package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' native ad view: keeps the asset views it is given; once an ad is
 * set, it reports the impression and a tap on the headline, body, icon or call to action is the
 * ad's click.
 */
public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, imageView;
    private MediaView mediaView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd ad) {
        if (ad.listener == null) {
            return;
        }
        for (View view : new View[]{headlineView, bodyView, callToActionView, iconView}) {
            if (view != null) {
                view.setOnClickListener(v -> {
                    ad.listener.onAdClicked();
                    ad.listener.onAdOpened();
                });
            }
        }
        // Reports the impression as soon as an ad is set, on screen or not; the real view waits
        // until the ad is visible.
        ad.listener.onAdImpression();
    }
}
