/*
 * Receives the result of a banner ad request and applies it to the BannerAdViewBase that started
 * it. On success it builds a template view chosen by the ad's variation, moves the view's
 * LoadedAdRegistry entries from the old ad id to the new one, replaces the view's children and
 * notifies the listener. On failure it notifies the listener and schedules the next request, using
 * the refresh frequency stored on the view.
 */
package com.evlazo.ads.bannerad;

import android.text.TextUtils;

import com.evlazo.ads.bannerad.template.AbstractBannerView;
import com.evlazo.ads.bannerad.template.TemplateBannerView;
import com.evlazo.ads.bannerad.template.TemplateOneBannerView;
import com.evlazo.ads.bannerad.template.TemplateTwoBannerView;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.Ad;
import com.evlazo.ads.model.AdLoadListener;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.ui.Components.AdLayoutParams;

public final class BannerAdLoader implements AdLoadListener {
    public final BannerAdViewBase bannerAdView;
    public final BannerAdRequestConfiguration configuration;

    @Override
    public final void onAdLoaded(Ad ad) {
        // The cast assumes the request was made for a banner ad. The refresh frequency is stored
        // first so that both retry paths below use this ad's value.
        BannerAd bannerAd = (BannerAd) ad;
        bannerAdView.refreshFrequency = bannerAd.getAdRefreshFrequency();
        AbstractBannerView bannerView = null;
        // Only variations 1, 2 and 3 have a template. Any other value, or a template constructor
        // that throws, leaves bannerView null.
        try {
            if (bannerAd.getVariation() == 1) {
                bannerView = new TemplateOneBannerView(AdsInitializer.appContext, bannerAd);
            } else if (bannerAd.getVariation() == 2) {
                bannerView = new TemplateTwoBannerView(AdsInitializer.appContext, bannerAd);
            } else if (bannerAd.getVariation() == 3) {
                bannerView = new TemplateBannerView(AdsInitializer.appContext, bannerAd);
            }
        } catch (Exception e) {
            CrashReporter.reportException(e, true);
        }
        if (bannerView == null) {
            if (bannerAdView.bannerAdEventListener != null) {
                bannerAdView.bannerAdEventListener.onAdFailedToLoad(new AdRequestError(1000, "Internal Error", configuration.getAdUnitId()));
            }
            // If the refresh frequency is zero or negative, scheduleLoadAd returns without posting
            // anything, so no retry happens.
            bannerAdView.scheduleLoadAd(configuration, bannerAdView.refreshFrequency);
            return;
        }
        bannerView.setDelegate(new BannerDelegateAdapter(this));
        // Old entries are dropped before the new ad is registered. If the new ad id is empty, the
        // view keeps its old adId with no registry entry behind it, so isExpired then returns
        // true.
        if (!TextUtils.isEmpty(bannerAdView.adId)) {
            final var loadedAdRegistry = LoadedAdRegistry.getInstance();
            String str = bannerAdView.adId;
            loadedAdRegistry.nativeBannerAds.remove(str);
            loadedAdRegistry.bannerAds.remove(str);
        }
        final var loadedAdRegistry = LoadedAdRegistry.getInstance();
        BannerAdViewBase bannerAdViewBase = bannerAdView;
        if (bannerAdViewBase != null && !TextUtils.isEmpty(bannerAd.getAdId())) {
            loadedAdRegistry.nativeBannerAds.put(bannerAd.getAdId(), bannerAd);
            bannerAdView.setAdId(bannerAd.getAdId());
            loadedAdRegistry.bannerAds.put(bannerAd.getAdId(), bannerAdViewBase);
        }
        bannerAdView.removeAllViews();
        bannerAdView.addView(bannerView, AdLayoutParams.createFrameParams(-2, -2.0f));
        if (bannerAdView.bannerAdEventListener != null) {
            bannerAdView.bannerAdEventListener.onAdLoaded();
        }

    }

    public BannerAdLoader(BannerAdViewBase bannerAdView, BannerAdRequestConfiguration configuration) {
        this.bannerAdView = bannerAdView;
        this.configuration = configuration;
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        // This is the same retry path as the no-template case. The frequency is the value last
        // stored on the view, and that field starts at zero, so a failing first request is not
        // retried unless something else has set it.
        if (bannerAdView.bannerAdEventListener != null) {
            bannerAdView.bannerAdEventListener.onAdFailedToLoad(adRequestError);
        }
        BannerAdViewBase bannerAdViewBase = bannerAdView;
        bannerAdViewBase.scheduleLoadAd(configuration, bannerAdViewBase.refreshFrequency);
    }

}
