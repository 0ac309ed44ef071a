/*
 * Forwards leave-app and return-to-app events to the native ad's event listener, one instance per
 * click from handleAssetClick; each event is dropped if the wrapper or its listener is null or
 * AdManager reports the ad expired.
 */
package com.evlazo.ads.nativeads;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.AppLifecycleListener;
import com.evlazo.ads.model.NativeAd2;

public final class AppStateForwarder implements AppLifecycleListener {
  public final NativeAd2 ad;
  public final NativeAdImpl nativeAd;

  public AppStateForwarder(NativeAdImpl nativeAd, NativeAd2 ad) {
    this.nativeAd = nativeAd;
    this.ad = ad;
  }

  @Override
  public final void onLeaveApplication() {
    if (nativeAd == null || nativeAd.eventListener == null || AdManager.isExpired(ad)) {
      return;
    }
    nativeAd.eventListener.onLeaveApplication();
  }

  @Override
  public final void onReturnToApplication() {
    if (nativeAd == null || nativeAd.eventListener == null || AdManager.isExpired(ad)) {
      return;
    }
    nativeAd.eventListener.onReturnToApplication();
  }
}
