/*
 * Continues a banner ad load once its asset download ends. Success calls AdManager.loadAd again
 * with the same ad, failure task and start time. On an error, the loading result is reported and
 * the caller is then told of a network error.
 */
package com.evlazo.ads.manager;

import com.evlazo.ads.model.Ad;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;

public final class BannerDownloadListener implements DownloadCallback {

    public final Ad adRequest;
    public final NetworkFailureTask callback;
    public final long startTime;

    public BannerDownloadListener(Ad request, NetworkFailureTask callback, long startTime) {
        this.adRequest = request;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public void onDownloaded(File file) {
        AdManager.loadAd(adRequest, callback, startTime);
    }

    @Override
    public void onError(String message) {
        // With no failure task the error is dropped without any report; the icon URL and hash name
        // the asset that failed, and the time is measured from startTime.
        if (callback != null) {
            AdReportManager.getInstance().reportAdLoadingResult(adRequest, adRequest.getIconUrl(), adRequest.getIconHash(),
                    message, System.currentTimeMillis() - startTime);
            callback.reportNetworkError();
        }
    }

}
