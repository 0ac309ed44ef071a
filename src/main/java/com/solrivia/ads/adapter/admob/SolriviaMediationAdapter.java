/*
 * Bridges Google Mobile Ads mediation to the Solrivia SDK. initialize requires an Activity, starts
 * the SDK and reports the outcome through dispatchInitResult. Each ad format's load method builds
 * a wrapper and starts its load; from then on the wrapper talks to the mediation callbacks. The
 * two version methods turn dotted version strings into VersionInfo objects, falling back to 0.0.0
 * when a string has fewer than three parts.
 */
package com.solrivia.ads.adapter.admob;

import threading.MainThreadRunner;

import ads.credentials.SdkPlatform;

import solrivia.InitParams;
import solrivia.InitResult;
import solrivia.SolriviaSdk;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.List;

import kotlin.Unit;

/**
 * AdMob mediation adapter for the Solrivia SDK. Each load call builds a fresh wrapper, so no ad
 * state is kept on the adapter itself.
 */
public class SolriviaMediationAdapter extends Adapter {
  /**
   * Parsed by getVersionInfo. It must keep at least three dot-separated numeric parts, or the
   * result becomes 0.0.0 or parsing throws.
   */
  public static final String ADAPTER_VERSION = "1.3.14";

  @Override
  public void initialize(@NonNull Context context, @NonNull InitializationCompleteCallback initializationCompleteCallback, @NonNull List<MediationConfiguration> list) {
    // The SDK init takes an Activity, so any other Context ends initialization with a failure
    // message before the SDK is touched.
    if (!(context instanceof Activity)) {
      initializationCompleteCallback.onInitializationFailed("Solrivia SDK requires Activity context for initialization.");
      return;
    }
    Activity activity = (Activity) context;
    // Initialization is tagged with SdkPlatform.ADMOB. Completion arrives later through the
    // lambda, not as a return value.
    SolriviaSdk.INSTANCE.init(activity, new InitParams(SdkPlatform.ADMOB), (initResult) -> dispatchInitResult(initializationCompleteCallback, initResult));
  }


  private static Unit dispatchInitResult(final InitializationCompleteCallback initializationCompleteCallback, final InitResult initResult) {
    // The result is handed to MainThreadRunner before either completion method is called.
    MainThreadRunner.run(() -> {
      if (initResult instanceof InitResult) {
        initializationCompleteCallback.onInitializationSucceeded();
      } else {
        initializationCompleteCallback.onInitializationFailed("Solrivia SDK initialization failed");
      }
    });
    return Unit.INSTANCE;
  }

  @Override
  public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
    BannerAdWrapper bannerAd = new BannerAdWrapper(mediationBannerAdConfiguration, mediationAdLoadCallback);
    // The load is started as soon as the wrapper is created, and the outcome is reported through
    // mediationAdLoadCallback.
    bannerAd.load();
  }

  @Override
  public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
    InterstitialAdWrapper interstitialAd = new InterstitialAdWrapper(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
    interstitialAd.load();
  }

  @Override
  public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
    RewardedAdWrapper rewardedAd = new RewardedAdWrapper(mediationRewardedAdConfiguration, mediationAdLoadCallback);
    // The rewarded wrapper's entry point is startLoad, not load as in the other two wrappers.
    rewardedAd.startLoad();
  }

  @NonNull
  @Override
  public VersionInfo getSDKVersionInfo() {
    String sdkVersionString = SolriviaSdk.INSTANCE.getVersion();
    // The version is split on literal dots. For example, "2.5.1" gives parts 2, 5 and 1. Parts
    // beyond the third are ignored, and a non-numeric part makes Integer.parseInt throw
    // NumberFormatException.
    String[] parts = sdkVersionString.split("\\.");
    if (parts.length >= 3) {
      int major = Integer.parseInt(parts[0]);
      int minor = Integer.parseInt(parts[1]);
      int micro = Integer.parseInt(parts[2]);
      return new VersionInfo(major, minor, micro);
    }
    // Fewer than three parts, such as "2.5", yields VersionInfo(0, 0, 0).
    return new VersionInfo(0, 0, 0);
  }

  @NonNull
  @Override
  public VersionInfo getVersionInfo() {
    String adapterVersionString = ADAPTER_VERSION;
    // With ADAPTER_VERSION "1.3.14" this yields parts 1, 3 and 14, so the result is VersionInfo(1,
    // 3, 14).
    String[] parts = adapterVersionString.split("\\.");
    if (parts.length >= 3) {
      int major = Integer.parseInt(parts[0]);
      int minor = Integer.parseInt(parts[1]);
      int micro = Integer.parseInt(parts[2]);
      return new VersionInfo(major, minor, micro);
    }
    return new VersionInfo(0, 0, 0);
  }
}
