/*
 * Receives the result of a video download started by BaseMediaView.setUpViews. On error it only
 * hides the spinner. On success it sets the file as the video source only if the view still shows
 * the same ad, so a download that finishes after rebinding to another ad is ignored.
 */
package com.evlazo.ads.nativeads;

import android.view.View;
import android.net.Uri;

import com.evlazo.ads.model.NativeAd2;
import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;

public final class VideoDownloadListener implements DownloadCallback {
    public final NativeAd2 ad;
    public final BaseMediaView view;

    @Override
    public final void onError(String message) {
        if (view.progressBar != null) {
            view.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDownloaded(File file) {
        if (file != null && file.exists() && ad.getAdId().equals(view.adId) && view.videoView != null) {
            view.videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
        }
    }

    public VideoDownloadListener(BaseMediaView mediaView, NativeAd2 nativeAd) {
        this.view = mediaView;
        this.ad = nativeAd;
    }
}
