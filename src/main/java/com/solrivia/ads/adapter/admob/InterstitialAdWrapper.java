/*
 * Adapts a Solrivia interstitial loader to the Google Mobile Ads mediation interstitial contract.
 * load validates the context, picks a placement ID and schedules loadAd, which creates the loader
 * and requests an ad. The result comes back through dispatchLoadResult to handleLoadResult, which
 * either stores the callback from onSuccess or reports a load failure. Later, showAd schedules
 * registerCallbacks, which wires the displayed, clicked, closed and show-failed hooks to that
 * callback and then shows the ad. Error codes are 1 for a failed load, 2 for showing before
 * loading and 3 for a failed show.
 */
package com.solrivia.ads.adapter.admob;

import threading.MainThreadRunner;

import solrivia.LoadParams;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

import load.InterstitialLoader;
import ad.load.LoadError;
import ad.load.LoadResult;
import ad.load.LoadSuccess;

import kotlin.Unit;

class InterstitialAdWrapper implements MediationInterstitialAd {
  private final MediationInterstitialAdConfiguration configuration;
  private final MediationAdLoadCallback loadCallback;
  /**
   * Assigned in loadAd before the load result arrives, so a non-null value means only that loading
   * started, not that it succeeded.
   */
  private InterstitialLoader interstitialAd;
  /**
   * Set only by a successful load. While it is null, every event and show failure is silently
   * dropped.
   */
  private MediationInterstitialAdCallback callback;

  InterstitialAdWrapper(final MediationInterstitialAdConfiguration configuration, final MediationAdLoadCallback loadCallback) {
    this.configuration = configuration;
    this.loadCallback = loadCallback;
  }

  void load() {
    final Context context = configuration.getContext();
    if (!(context instanceof Activity)) {
      loadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Solrivia requires Activity context", "Solrivia"));
      return;
    }
    final Activity activity = (Activity) context;
    String placementId = configuration.getServerParameters().getString("placement_id");
    // If "placement_id" is absent, "parameter" is used instead. If both are absent, null reaches
    // RequestBuilder.
    if (placementId == null) {
      placementId = configuration.getServerParameters().getString("parameter");
    }
    final String finalPlacementId = placementId;
    MainThreadRunner.run(() -> loadAd(activity, finalPlacementId));
  }

  private void loadAd(Activity activity, String placementId) {
    interstitialAd = new InterstitialLoader(activity);
    final LoadParams request = RequestBuilder.buildRequest(placementId);
    // The result is passed through dispatchLoadResult so that handling runs through
    // MainThreadRunner.
    interstitialAd.load(request, (result) -> dispatchLoadResult(result));
  }

  private Unit dispatchLoadResult(LoadResult result) {
    MainThreadRunner.run(() -> handleLoadResult(result));
    return Unit.INSTANCE;
  }

  private void handleLoadResult(final LoadResult result) {
    if (result instanceof LoadSuccess) {
      callback = (MediationInterstitialAdCallback) loadCallback.onSuccess(this);
    } else {
      String errorMessage = result instanceof LoadError ? ((LoadError) result).getMessage() : "Unknown error";
      loadCallback.onFailure(new AdError(1, errorMessage, "Solrivia"));
    }
  }

  @Override
  public void showAd(Context context) {
    // Here the loader was never created. The error can only be reported when a callback exists, so
    // before any successful load nothing is signalled.
    if (this.interstitialAd == null) {
      if (callback != null) {
        callback.onAdFailedToShow(new AdError(2, "Interstitial ad not loaded", "Solrivia"));
      }
      return;
    }

    // Hooks are attached at show time rather than at load time, so events are forwarded only for
    // an ad that has actually been shown.
    MainThreadRunner.run(this::registerCallbacks);
  }

  private void registerCallbacks() {
    // All four hooks are set before show() is called, so an event raised during show() is not
    // missed.
    interstitialAd.setOnDisplayed(() -> {
      return dispatchImpression();
    });
    interstitialAd.setOnClicked(() -> {
      return dispatchClick();
    });
    interstitialAd.setOnClosed(() -> {
      return dispatchClose();
    });
    interstitialAd.setOnShowFailed((reason) -> {
      return dispatchShowFailure(reason);
    });
    interstitialAd.show();
  }

  private Unit dispatchImpression() {
    if (callback != null) {
      MainThreadRunner.run(this::reportImpression);
    }
    return Unit.INSTANCE;
  }

  private void reportImpression() {
    // A single displayed event is reported as both an impression and an ad opening, in that order.
    callback.reportAdImpression();
    callback.onAdOpened();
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

  private Unit dispatchShowFailure(String reason) {
    if (callback != null) {
      MainThreadRunner.run(() -> reportShowFailure(reason));
    }
    return Unit.INSTANCE;
  }

  private void reportShowFailure(String reason) {
    // The loader's reason string becomes the message, with code 3 to tell it apart from load
    // failures (1) and show-before-load (2).
    callback.onAdFailedToShow(new AdError(3, reason, "Solrivia"));
  }
}
