/*
 * Relays the app leave and return events that follow an ad click to the banner's event listener.
 * It holds the click listener, to reach the banner's delegate, and the clicked ad. Both callbacks
 * stay silent when the banner has no delegate, when AdManager reports the ad expired, or when no
 * event listener is set.
 */
package com.evlazo.ads.bannerad.template;

import com.evlazo.ads.bannerad.BannerDelegateAdapter;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.AppLifecycleListener;
import com.evlazo.ads.model.BannerAd;

public final class AppStateForwarder implements AppLifecycleListener {
    public final BannerClickListener clickListener;
    public final BannerAd ad;

    public AppStateForwarder(BannerClickListener clickListener, BannerAd ad) {
        this.clickListener = clickListener;
        this.ad = ad;
    }

    @Override
    public final void onLeaveApplication() {
        if (clickListener.banner.delegate != null && !AdManager.isExpired(ad)) {
            // The cast requires the banner's delegate to be a BannerDelegateAdapter; the listener
            // sits three references deep, at loader.bannerAdView.
            BannerDelegateAdapter delegate = (BannerDelegateAdapter) clickListener.banner.delegate;
            if (delegate.loader.bannerAdView.bannerAdEventListener != null) {
                delegate.loader.bannerAdView.bannerAdEventListener.onLeaveApplication();
            }
        }
    }

    @Override
    public final void onReturnToApplication() {
        if (clickListener.banner.delegate != null && !AdManager.isExpired(ad)) {
            BannerDelegateAdapter delegate = (BannerDelegateAdapter) clickListener.banner.delegate;
            if (delegate.loader.bannerAdView.bannerAdEventListener != null) {
                delegate.loader.bannerAdView.bannerAdEventListener.onReturnToApplication();
            }
        }
    }
}
