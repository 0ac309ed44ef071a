/*
 * Download callback for a TemplateTwoBannerView's image. When the file arrives, it reloads the
 * bitmap through AdManager by the ad's URL and hash and sets it on the view's icon, if the view
 * has one. Download errors are ignored, so the icon stays blank.
 */
package com.evlazo.ads.bannerad.template;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;

public final class TemplateTwoIconCallback implements DownloadCallback {
    public final TemplateTwoBannerView view;
    public final BannerAd ad;

    public TemplateTwoIconCallback(TemplateTwoBannerView view, BannerAd ad) {
        this.view = view;
        this.ad = ad;
    }

    @Override
    public final void onDownloaded(File file) {
        if (view.icon != null) {
            view.icon.setImageBitmap(AdManager.loadBitmap(ad.getImageUrl(), ad.getImageHash()));
        }
    }

    @Override
    public final void onError(String url) {
    }
}
