/*
 * Wraps one Bigo SDK interstitial so it can be loaded and shown through the app's AdShowable
 * interface. load() rejects the request unless the SDK is ready, no unexpired ad is held, a slot
 * id exists, no request is in flight and the request period has passed. Otherwise it builds a
 * request for the slot, posts loadAd to the UI thread and arms the base-class timeout. The load
 * listener stores the ad, clears the in-flight flag, restarts the throttle clock and reports the
 * result through onAdFinished. show() attaches an interaction listener that logs events and
 * destroys the ad on close or error, and isLoaded() gates both paths.
 */
package app.ads.impl;

import app.ads.BaseAdHandler;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;

import android.app.Activity;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig;

import org.telegram.messenger.AndroidUtilities;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public class BigoInterstitialAd extends BaseAdHandler implements AdShowable {

    /**
     * Supplies the ad unit id, the request period and the request timeout that load() reads.
     */
    private AdUnitConfig interstitialConfig;
    private InterstitialAd interstitialAd;

    /**
     * The slot id is copied into the base-class adUnitId only when a config is given; without one
     * it keeps whatever the base class holds.
     */
    public BigoInterstitialAd(AdUnitConfig interstitialConfig) {
        this.interstitialConfig = interstitialConfig;
        if (interstitialConfig != null) {
            adUnitId = interstitialConfig.getAdUnit();
        }
    }

    @Override
    public void release() {
        // Only drops the reference, after which isLoaded() reports false.
        interstitialAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // Each rejection still reports false to the callback. The last check throttles requests:
        // with a request period of 30000 and a startTime of 100000, calls are refused until
        // currentTime() reaches 130000, in whatever unit currentTime() uses.
        if (!BigoAdSdk.isInitialized() ||
                isLoaded() ||
                TextUtils.isEmpty(adUnitId) ||
                loaded ||
                startTime + interstitialConfig.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }

        InterstitialAdRequest interstitialAdRequest = new InterstitialAdRequest.Builder().withSlotId(adUnitId).build();
        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader.Builder().withAdLoadListener(new AdLoadListener<InterstitialAd>() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The qualifier is needed because the listener parameter has the same name as the
                // field.
                BigoInterstitialAd.this.interstitialAd = interstitialAd;
                // Clearing the in-flight flag lets the next load() pass the guard, and startTime
                // restarts the request-period window on success and on error alike.
                loaded = false;
                startTime = currentTime();
                onAdFinished(true);
            }

            @Override
            public void onError(AdError adError) {
                interstitialAd = null;
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        }).build();

        // Set before the request is posted, so a second load() arriving meanwhile is refused by
        // the guard.
        loaded = true;
        AndroidUtilities.runOnUIThread(() -> {
            loadInterstitial(interstitialAdLoader, interstitialAdRequest);

        });

        setTimeout(interstitialConfig.getRequestTimeout());

    }

    private static void loadInterstitial(InterstitialAdLoader adLoader, InterstitialAdRequest request) {
        adLoader.loadAd(request);
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return interstitialConfig;
    }

    @Override
    public boolean show(AdRequestManager.AdRequestType requestType, Activity activity, InterstitialListener listener) {
        // Returns false without touching the ad when there is no activity or no unexpired ad.
        if (activity == null) return false;
        if (!isLoaded()) return false;
        // A new listener is attached on each show so the logged events carry this call's
        // requestType.
        interstitialAd.setAdInteractionListener(new AdInteractionListener() {
            @Override
            public void onAdClicked() {
                logEventWithType("BigoInterstitialClicked", requestType);
            }

            @Override
            public void onAdClosed() {
                // Destroying and dropping the ad makes isLoaded() false, so the next load() can
                // fetch a fresh one.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
            }

            @Override
            public void onAdError(AdError adError) {
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                logEventWithType("BigoInterstitialError", requestType);

            }

            @Override
            public void onAdImpression() {
                logEventWithType("BigoInterstitialImpression", requestType);
            }

            @Override
            public void onAdOpened() {
                logEventWithType("BigoInterstitialOpened", requestType);
            }
        });

        interstitialAd.show(activity);

        return true;
    }

    @Override
    public boolean isLoaded() {
        if (interstitialAd == null) return false;
        // An expired ad counts as not loaded, so it is never shown and does not block a new load.
        return !interstitialAd.isExpired();
    }
}
