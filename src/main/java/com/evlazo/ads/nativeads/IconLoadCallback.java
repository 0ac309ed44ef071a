/*
 * Applies the ad's icon bitmap and the shared click listener to the icon view of the NativeAdView2
 * that queued the download, once it finishes; download errors are ignored.
 */
package com.evlazo.ads.nativeads;

import android.view.View;

import com.evlazo.ads.rest.DownloadCallback;

import java.io.File;

public final class IconLoadCallback implements DownloadCallback {
  public final NativeAdImpl nativeAd;
  public final View.OnClickListener clickListener;
  public final NativeAdView2 adView;

  public IconLoadCallback(NativeAdView2 adView, NativeAdImpl nativeAd, View.OnClickListener clickListener) {
    this.adView = adView;
    this.nativeAd = nativeAd;
    this.clickListener = clickListener;
  }

  @Override
  public final void onDownloaded(File file) {
    // Skipped if the view has since been unbound or rebound to another ad id, or the ad has no
    // icon.
    if (adView.nativeAdBinder != null
        && adView.nativeAdBinder.getIconView() != null
        && nativeAd.adId.equals(adView.adId)
        && nativeAd.hasIcon()) {

      adView.nativeAdBinder.getIconView().setImageBitmap(nativeAd.getIcon());
      adView.nativeAdBinder.getIconView().setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onError(String errorMessage) {
  }
}
