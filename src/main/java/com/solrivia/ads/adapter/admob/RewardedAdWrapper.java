/*
 * Adapts a Solrivia rewarded loader to the Google Mobile Ads mediation rewarded contract.
 * startLoad validates the context, picks a placement ID and schedules loadAd. The load result then
 * flows through dispatchLoadResult into handleLoadResult, which stores the callback returned by
 * onSuccess or reports the failure. showAd schedules registerCallbacks, which attaches the
 * displayed, clicked, closed, rewarded and show-failed hooks and then shows the ad. Each hook goes
 * through a dispatch method that checks adCallback and schedules a report. Error codes are 1 for
 * load failures, 2 for showing before loading and 3 for a failed show.
 */
package com.solrivia.ads.adapter.admob;

import threading.MainThreadRunner;

import solrivia.LoadParams;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import ad.load.LoadError;
import ad.load.LoadResult;
import ad.load.LoadSuccess;

import rewarded.RewardedLoader;

import kotlin.Unit;

class RewardedAdWrapper implements MediationRewardedAd {
  private final MediationRewardedAdConfiguration configuration;
  private final MediationAdLoadCallback loadCallback;
  /**
   * Created in loadAd before the load completes, so showAd's null check tells only whether loading
   * began.
   */
  private RewardedLoader rewardedAd;
  /**
   * Non-null only after a successful load. Every dispatch method skips reporting while it is null.
   */
  private MediationRewardedAdCallback adCallback;

  RewardedAdWrapper(final MediationRewardedAdConfiguration configuration, final MediationAdLoadCallback loadCallback) {
    this.configuration = configuration;
    this.loadCallback = loadCallback;
  }

  void startLoad() {
    final Context context = configuration.getContext();
    // RewardedLoader is constructed from an Activity, so any other Context fails at once with an
    // internal-error code.
    if (!(context instanceof Activity)) {
      loadCallback.onFailure(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Solrivia requires Activity context", "Solrivia"));
      return;
    }
    final Activity activity = (Activity) context;
    String placementId = configuration.getServerParameters().getString("placement_id");
    // "parameter" is the fallback key when "placement_id" is missing. If neither key is present,
    // null goes into the request.
    if (placementId == null) {
      placementId = configuration.getServerParameters().getString("parameter");
    }
    final String finalPlacementId = placementId;
    MainThreadRunner.run(() -> loadAd(activity, finalPlacementId));
  }

  private void loadAd(Activity activity, String placementId) {
    rewardedAd = new RewardedLoader(activity);
    final LoadParams request = RequestBuilder.buildRequest(placementId);
    // The lambda returns the Unit from dispatchLoadResult, as the loader's Kotlin callback type
    // requires.
    rewardedAd.load(request, (result) -> dispatchLoadResult(result));
  }

  private Unit dispatchLoadResult(LoadResult result) {
    MainThreadRunner.run(() -> handleLoadResult(result));
    return Unit.INSTANCE;
  }

  private void handleLoadResult(final LoadResult result) {
    if (result instanceof LoadSuccess) {
      adCallback = (MediationRewardedAdCallback) loadCallback.onSuccess(this);
    } else {
      String errorMessage = result instanceof LoadError ? ((LoadError) result).getMessage() : "Unknown error";
      // A failure that is not a LoadError carries the message "Unknown error". All load failures
      // use code 1.
      loadCallback.onFailure(new AdError(1, errorMessage, "Solrivia"));
    }
  }

  @Override
  public void showAd(Context context) {
    // If the loader was never created, a code-2 error is reported only when a callback exists.
    // Otherwise the call returns silently.
    if (this.rewardedAd == null) {
      if (adCallback != null) {
        adCallback.onAdFailedToShow(new AdError(2, "Rewarded ad not loaded", "Solrivia"));
      }
      return;
    }

    MainThreadRunner.run(this::registerCallbacks);
  }

  /**
   * All five hooks are set before show() so that no event from the showing ad is lost. They are
   * set again on every showAd call.
   */
  private void registerCallbacks() {
    rewardedAd.setOnDisplayed(() -> {
      return dispatchImpressionAndOpen();
    });
    rewardedAd.setOnClicked(() -> {
      return dispatchClick();
    });
    rewardedAd.setOnClosed(() -> {
      return dispatchAdClosed();
    });
    rewardedAd.setOnRewarded(() -> {
      return dispatchReward();
    });
    rewardedAd.setOnShowFailed((reason) -> {
      return dispatchShowFailure(reason);
    });
    rewardedAd.show();
  }

  private Unit dispatchImpressionAndOpen() {
    if (adCallback != null) {
      MainThreadRunner.run(this::reportImpressionAndOpen);
    }
    return Unit.INSTANCE;
  }

  private void reportImpressionAndOpen() {
    // One displayed event produces an impression report followed by an opening report.
    adCallback.reportAdImpression();
    adCallback.onAdOpened();
  }

  private Unit dispatchClick() {
    if (adCallback != null) {
      MainThreadRunner.run(this::reportClick);
    }
    return Unit.INSTANCE;
  }

  private void reportClick() {
    adCallback.reportAdClicked();
  }

  private Unit dispatchReward() {
    if (adCallback != null) {
      MainThreadRunner.run(this::grantReward);
    }
    return Unit.INSTANCE;
  }

  private void grantReward() {
    // Each rewarded event grants a new Reward with amount 1.
    adCallback.onUserEarnedReward(new Reward(this));
  }

  private Unit dispatchAdClosed() {
    if (adCallback != null) {
      MainThreadRunner.run(this::reportClose);
    }
    return Unit.INSTANCE;
  }

  private void reportClose() {
    adCallback.onAdClosed();
  }

  private Unit dispatchShowFailure(String reason) {
    if (adCallback != null) {
      MainThreadRunner.run(() -> reportShowFailure(reason));
    }
    return Unit.INSTANCE;
  }

  private void reportShowFailure(String reason) {
    // The loader's reason becomes the message, under code 3.
    adCallback.onAdFailedToShow(new AdError(3, reason, "Solrivia"));
  }
}
