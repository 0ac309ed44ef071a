/* Stand-in for Smaato's interstitial listener (see Interstitial): called members only. */
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdLoaded(InterstitialAd interstitialAd);

    void onAdFailedToLoad(InterstitialRequestError error);

    void onAdError(InterstitialAd interstitialAd, InterstitialError error);

    void onAdOpened(InterstitialAd interstitialAd);

    void onAdClosed(InterstitialAd interstitialAd);

    void onAdClicked(InterstitialAd interstitialAd);

    void onAdImpression(InterstitialAd interstitialAd);

    void onAdTTLExpired(InterstitialAd interstitialAd);

    default void onCompanionAdClicked(InterstitialAd interstitialAd) {
    }

    default void onCompanionAdImpressed(InterstitialAd interstitialAd) {
    }
}
