/*
 * Adapts a Solrivia banner view to the Google Mobile Ads mediation banner contract. load checks
 * the context and the requested size and picks a placement ID, then hands loadAd to
 * MainThreadRunner. loadAd creates the view and starts a load whose result goes through
 * dispatchLoadResult to handleLoadResult. On success the callback returned by onSuccess is stored
 * and the view's displayed, clicked and closed hooks forward to it. On failure the load callback
 * receives an AdError.
 */
package com.solrivia.ads.adapter.admob;

import threading.MainThreadRunner;

import solrivia.LoadParams;

import app.banner.BannerAdView2;
import ad.load.LoadError;
import ad.load.LoadResult;
import ad.load.LoadSuccess;
import banner.BannerSize;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import kotlin.Unit;

class BannerAdWrapper implements MediationBannerAd {
  private final MediationBannerAdConfiguration configuration;
  private final MediationAdLoadCallback loadCallback;
  /**
   * Assigned only in loadAd, so getView returns null until load has passed its checks and loadAd
   * has run.
   */
  private BannerAdView2 bannerView;
  /**
   * Stays null until a successful load, and each dispatch method checks it before scheduling a
   * report, so events that arrive earlier are dropped.
   */
  private MediationBannerAdCallback callback;

  BannerAdWrapper(final MediationBannerAdConfiguration configuration, final MediationAdLoadCallback loadCallback) {
    this.configuration = configuration;
    this.loadCallback = loadCallback;
  }

  void load() {
    final Context context = configuration.getContext();
    // BannerAdView2 is built from an Activity, so any other Context fails right away with an
    // internal-error code.
    if (!(context instanceof Activity)) {
      loadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Solrivia requires Activity context", "Solrivia"));
      return;
    }
    final Activity activity = (Activity) context;
    AdSize adSize = configuration.getAdSize();
    // Only 320x50 and 300x250 are accepted, because && binds tighter than || and each width/height
    // pair is tested as a unit. For example, a 728x90 request fails with code 103.
    if (!(adSize.getWidth() == 320 && adSize.getHeight() == 50 || adSize.getWidth() == 300 && adSize.getHeight() == 250)) {
      loadCallback.onFailure(new AdError(103, "Not supported", "Solrivia"));
      return;
    }
    BannerSize size = new BannerSize(adSize.getWidth(), adSize.getHeight());
    // "placement_id" is preferred and "parameter" is the fallback. If both are missing, null is
    // passed on to RequestBuilder.
    String placementId = configuration.getServerParameters().getString("placement_id");
    if (placementId == null) {
      placementId = configuration.getServerParameters().getString("parameter");
    }
    // placementId may be reassigned above, so it is copied into a final local for the lambda to
    // capture.
    final String finalPlacementId = placementId;
    MainThreadRunner.run(() -> loadAd(activity, finalPlacementId, size));
  }

  private void loadAd(final Activity activity, String placementId, final BannerSize size) {
    bannerView = new BannerAdView2(activity);
    final LoadParams request = RequestBuilder.buildRequest(placementId);
    // The listener returns Unit because the loader expects a Kotlin function type. The result is
    // rescheduled through MainThreadRunner before it is handled.
    bannerView.loadBanner(size, request, (loadResult) -> {
      return dispatchLoadResult(loadResult);
    });
  }

  @Override
  public View getView() {
    return bannerView;
  }

  private Unit dispatchLoadResult(LoadResult result) {
    MainThreadRunner.run(() -> handleLoadResult(result));
    return Unit.INSTANCE;
  }

  private void handleLoadResult(final LoadResult result) {
    if (result instanceof LoadSuccess) {
      // The callback returned by onSuccess is stored before the hooks are attached, so the first
      // displayed, clicked or closed event already finds it non-null.
      callback = (MediationBannerAdCallback) loadCallback.onSuccess(this);
      bannerView.setOnDisplayed(() -> {
        return dispatchImpression();
      });
      bannerView.setOnClicked(() -> {
        return dispatchClick();
      });
      bannerView.setOnClosed(() -> {
        return dispatchClose();
      });
    } else {
      // A result that is neither a success nor a LoadError is reported as "Unknown error". Every
      // load failure uses code 1.
      String errorMessage = result instanceof LoadError ? ((LoadError) result).getMessage() : "Unknown error";
      loadCallback.onFailure(new AdError(1, errorMessage, "Solrivia"));
    }
  }

  private Unit dispatchImpression() {
    if (callback != null) {
      MainThreadRunner.run(this::reportImpression);
    }
    return Unit.INSTANCE;
  }

  private void reportImpression() {
    callback.reportAdImpression();
  }

  private Unit dispatchClick() {
    if (callback != null) {
      MainThreadRunner.run(this::reportClick);
    }
    return Unit.INSTANCE;
  }

  private void reportClick() {
    callback.reportAdClicked();
  }

  private Unit dispatchClose() {
    if (callback != null) {
      MainThreadRunner.run(this::reportClose);
    }
    return Unit.INSTANCE;
  }

  private void reportClose() {
    callback.onAdClosed();
  }
}
