/*
 * Receives interstitial events from the Smaato SDK for one SmaatoInterstitialAdapter and feeds
 * them back into it. A load success or failure updates the adapter's held ad, in-flight flag and
 * request timestamp, then reports through onAdFinished. Click, error, impression and open events
 * are only logged, tagged with the request type saved by the adapter's last show call.
 */
package ads.smaato;

import androidx.annotation.NonNull;

import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;

class AdListener2 implements EventListener {
    /**
     * Adapter whose package-private fields this listener writes directly; loadAd creates a new
     * listener for each request.
     */
    final SmaatoInterstitialAdapter adapter;

    AdListener2(SmaatoInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked(@NonNull InterstitialAd interstitialAd) {
        adapter.logEventWithType("SmaatoInterstitialClicked", adapter.listener);
    }

    @Override
    public void onAdClosed(@NonNull InterstitialAd interstitialAd) {

    }

    @Override
    public void onAdError(@NonNull InterstitialAd interstitialAd, @NonNull InterstitialError interstitialError) {
        adapter.logEventWithType("SmaatoInterstitialError", adapter.listener);
    }

    @Override
    public void onAdFailedToLoad(@NonNull InterstitialRequestError interstitialRequestError) {
        // Failure drops any held ad and clears the in-flight flag, so a later load is accepted
        // once the request period, restarted here, has passed.
        adapter.interstitialAd = null;
        adapter.loaded = false;
        adapter.startTime = adapter.currentTime();
        adapter.onAdFinished(false);
    }

    @Override
    public void onAdImpression(@NonNull InterstitialAd interstitialAd) {
        adapter.logEventWithType("SmaatoInterstitialImpression", adapter.listener);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // The ad is kept for show; loaded is cleared here too because it marks a pending request,
        // while isLoaded checks the ad itself.
        adapter.interstitialAd = interstitialAd;
        adapter.loaded = false;
        adapter.startTime = adapter.currentTime();
        adapter.onAdFinished(true);
    }

    @Override
    public void onAdOpened(@NonNull InterstitialAd interstitialAd) {
        adapter.logEventWithType("SmaatoInterstitialOpened", adapter.listener);
    }

    @Override
    public void onAdTTLExpired(@NonNull InterstitialAd interstitialAd) {

    }

    @Override
    public void onCompanionAdClicked(@NonNull InterstitialAd interstitialAd) {
        EventListener.super.onCompanionAdClicked(interstitialAd);
    }

    @Override
    public void onCompanionAdImpressed(@NonNull InterstitialAd interstitialAd) {
        EventListener.super.onCompanionAdImpressed(interstitialAd);
    }
}
