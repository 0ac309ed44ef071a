/*
 * Handles a tap on a banner's views. It looks up the loaded ad by the banner's id, forces an
 * impression check, and finds the registry key under which the tapped view was stored. It then
 * passes the click to AdManager along with an AppStateForwarder that relays later leave and return
 * events. Only when AdManager reports the click handled, and the ad has not expired, does the
 * banner's event listener get onAdClicked.
 */
package com.evlazo.ads.bannerad.template;

import android.view.View;

import com.evlazo.ads.bannerad.BannerDelegateAdapter;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.BannerAd;

import java.util.Map;

public final class BannerClickListener implements View.OnClickListener {
    public final AbstractBannerView banner;

    public BannerClickListener(AbstractBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        BannerAd ad = LoadedAdRegistry.getInstance().nativeBannerAds.get(banner.adId);
        // With no loaded ad the tap is ignored. An ad not yet impressed is dropped only while
        // impression validation on click is enabled in the config; otherwise the click goes
        // through.
        if (ad == null || !AdManager.wasImpressed(ad) && ConfigStore.getInstance().getAdConfig().isImpressionValidationOnClickEnabled()) {
            return;
        }
        // The flags are set on the banner before checkImpression runs, so that call sees them for
        // this click.
        banner.skipVisibilityCheck = true;
        banner.impressionAllowed = true;
        banner.checkImpression();
        // Find the registry key of the clicked view
        String viewKey = null;
        // The match uses reference identity. viewKey stays null when the tapped view was never put
        // in the registry, and null is still passed to handleAdClick.
        for (Object item : banner.viewRegistry.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (v == entry.getValue()) {
                viewKey = (String) entry.getKey();
                break;
            }
        }
        boolean clicked = AdManager.handleAdClick(ad, viewKey, new AppStateForwarder(this, ad));
        if (banner.delegate != null && clicked && !AdManager.isExpired(ad)) {
            BannerDelegateAdapter delegate = (BannerDelegateAdapter) banner.delegate;
            if (delegate.loader.bannerAdView.bannerAdEventListener != null) {
                delegate.loader.bannerAdView.bannerAdEventListener.onAdClicked();
            }
        }
    }
}
