/*
 * Continues a rewarded ad load once its video download ends. Success calls AdManager.loadAd again
 * with the same ad, failure task and start time. On an error, the loading result is reported with
 * the elapsed time and a network error is then signalled.
 */
package com.evlazo.ads.manager;

import com.evlazo.ads.model.Ad;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;

public final class RewardedDownloadListener implements DownloadCallback {

    public final Ad adRequest;
    public final NetworkFailureTask callback;
    public final long startTime;

    public RewardedDownloadListener(Ad request, NetworkFailureTask callback, long startTime) {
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
        // With no failure task the error is dropped without a report; the video URL and hash name
        // the asset that failed.
        if (callback != null) {
            AdReportManager.getInstance().reportAdLoadingResult(adRequest, adRequest.getVideoUrl(), adRequest.getVideoHash(),
                    message, System.currentTimeMillis() - startTime);
            callback.reportNetworkError();
        }
    }

}
