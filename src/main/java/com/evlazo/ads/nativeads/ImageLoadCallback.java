/*
 * Applies the ad's main image bitmap and the shared click listener to the image view of the
 * NativeAdView2 that queued the download, once it finishes; download errors are ignored.
 */
package com.evlazo.ads.nativeads;

import android.view.View;

import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;

public final class ImageLoadCallback implements DownloadCallback {
  public final NativeAdImpl nativeAd;
  public final View.OnClickListener clickListener;
  public final NativeAdView2 adView;

  public ImageLoadCallback(NativeAdView2 adView, NativeAdImpl nativeAd, View.OnClickListener clickListener) {
    this.adView = adView;
    this.nativeAd = nativeAd;
    this.clickListener = clickListener;
  }

  @Override
  public final void onDownloaded(File file) {
    // Skipped if the view has since been unbound or rebound to another ad id, or the ad has no
    // image.
    if (adView.nativeAdBinder != null
        && adView.nativeAdBinder.getImageView() != null
        && nativeAd.adId.equals(adView.adId)
        && nativeAd.hasImage()) {

      adView.nativeAdBinder.getImageView().setImageBitmap(nativeAd.getImage());
      adView.nativeAdBinder.getImageView().setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onError(String errorMessage) {
  }
}
