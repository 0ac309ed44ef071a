/*
 * Wraps one EvlaZo interstitial ad unit for the app's interstitial flow, from loading through
 * showing. load requests an ad and reports the result through the base handler's onAdFinished.
 * show then displays the ready ad. The interstitialAd field is the shared state: isLoaded reads
 * it, and both the load callbacks and the show listener clear or replace it.
 */
package ads2;

import app.ads.BaseAdHandler;

import adloader.InterstitialAdLoader;

import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;

import android.app.Activity;
import android.text.TextUtils;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAd;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAdLoadListener;
import com.evlazo.ads.initialization.MobileAds;
import com.zenmelor.Models.AdUnitConfig;

import org.telegram.messenger.ApplicationLoader;

public class AdInterstitialHolder extends BaseAdHandler implements AdShowable {

    private AdUnitConfig interstitial;

    private InterstitialAd interstitialAd;

    /**
     * The ad unit id is copied into the base handler's adUnitId only when a config is given.
     * Otherwise it keeps its inherited value.
     */
    public AdInterstitialHolder(AdUnitConfig config) {
        this.interstitial = config;

        if (this.interstitial != null) {
            adUnitId = this.interstitial.getAdUnit();
        }
    }

    @Override
    public void release() {
        // Drops the ad reference, so isLoaded reports false until the next successful load.
        interstitialAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // The request is skipped and reported as failed when any of these holds: the SDK is not
        // started, a ready ad is already held, there is no unit id, a request is in flight
        // (loaded), or the request period has not passed since the last result. For example, with
        // startTime 100000, a period of 30000 and a current time of 120000, 130000 > 120000, so
        // the request is skipped.
        if (!MobileAds.isInitialized() ||
                isLoaded() ||
                TextUtils.isEmpty(adUnitId) ||
                loaded ||
                startTime + interstitial.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        // Here loaded means a request is in flight, not that an ad is held. It blocks overlapping
        // requests until a callback clears it.
        loaded = true;
        AdRequestConfiguration adRequestConfiguration =
                new AdRequestConfiguration.Builder(adUnitId).build();
        InterstitialAdLoader.load(ApplicationLoader.applicationContext, adRequestConfiguration, new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                AdInterstitialHolder.this.interstitialAd = interstitialAd;
                loaded = false;
                // Both outcomes restart startTime, so a failed request also waits out the request
                // period before the next try.
                startTime = currentTime();
                onAdFinished(true);
                logEvent("ABInterstitialAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                AdInterstitialHolder.this.interstitialAd = null;
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        });
        // Applies the configured request timeout to this request after it has been started.
        setTimeout(interstitial.getRequestTimeout());
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return interstitial;
    }

    @Override
    public boolean show(AdRequestManager.AdRequestType requestType, Activity activity, InterstitialListener listener) {
        // Returns true only when a ready ad was handed to the SDK. requestType is used only to tag
        // the logged events.
        if (activity == null) {
            return false;
        }
        if (isLoaded()) {

            interstitialAd.setFullScreenAdEventListener(new FullScreenAdEventListener() {
                @Override
                public void onAdClicked() {
                    logEventWithType("ABInterstitialAdClicked", requestType);
                }

                @Override
                public void onAdDismissed() {
                    // Clearing the ad after dismissal or a failed show makes isLoaded false, so
                    // the next load call can fetch a fresh ad.
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    interstitialAd = null;
                    logEventWithType("ABInterstitialAdFailedToShow", requestType);
                }

                @Override
                public void onAdImpression() {
                    logEventWithType("ABInterstitialAdImpression", requestType);
                }

                @Override
                public void onAdShown() {
                    logEventWithType("ABInterstitialAdShown", requestType);
                }
            });
            interstitialAd.show(activity);
            return true;
        }

        return false;
    }

    @Override
    public boolean isLoaded() {
        // Both checks are needed: the ad must be held and the SDK must report it ready.
        return interstitialAd != null && interstitialAd.isReady();
    }
}
