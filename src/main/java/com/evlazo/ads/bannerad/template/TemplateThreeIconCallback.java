/*
 * Download callback bound to a TemplateBannerView and its ad. When the file arrives, it reloads
 * the bitmap through AdManager by the ad's URL and hash and sets it on the view's icon, if one
 * exists. Download errors are ignored, so the icon stays blank.
 */
package com.evlazo.ads.bannerad.template;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;

public final class TemplateThreeIconCallback implements DownloadCallback {
    public final TemplateBannerView view;
    public final BannerAd ad;

    public TemplateThreeIconCallback(TemplateBannerView view, BannerAd ad) {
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
