/*
 * Loads and shows one interstitial ad through the AppLovin MAX SDK. It uses the same gate as the
 * app-open loader: SDK readiness, no ready ad, a unit id, no load in flight and an elapsed request
 * period. After a load succeeds or fails, the loader clears the in-flight flag, stamps startTime
 * and calls onAdFinished. show needs an activity and a ready ad. It records the request type so
 * display, click and display-failure events are logged with it.
 */
package ui.nativead;

import app.ads.BaseAdHandler;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.zenmelor.Models.AdUnitConfig;

import org.telegram.messenger.AndroidUtilities;

public class InterstitialAdLoader2 extends BaseAdHandler implements AdShowable {
    private AdUnitConfig config;
    private MaxInterstitialAd interstitialAd;
    private AdRequestManager.AdRequestType listener;

    public InterstitialAdLoader2(AdUnitConfig config) {
        this.config = config;
        if (config != null) {
            adUnitId = config.getAdUnit();
        }
    }

    @Override
    public void release() {
        interstitialAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // Any failing condition reports onAdFinished(false) without touching interstitialAd. For
        // example, a period of 60 with startTime 200 rejects loads until currentTime reaches 260.
        if (!RemoteConfigInitializer.sdkInitialized || isLoaded() || TextUtils.isEmpty(adUnitId) || loaded ||
                startTime + config.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        interstitialAd = new MaxInterstitialAd(adUnitId);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loaded = false;
                // Stamping startTime on success and on failure restarts the request-period wait
                // from the latest result.
                startTime = currentTime();
                onAdFinished(true);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                logEventWithType("AppLovinInterstitialDisplayed", listener);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                logEventWithType("AppLovinInterstitialClicked", listener);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                logEventWithType("AppLovinInterstitialDisplayFailed", listener);
            }
        });
        // The in-flight flag is set only after the listener is attached, just before the UI-thread
        // load is posted and the configured timeout is armed.
        loaded = true;
        AndroidUtilities.runOnUIThread(this::loadInterstitial);
        setTimeout(config.getRequestTimeout());
    }


    private void loadInterstitial() {
        interstitialAd.loadAd();
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return config;
    }

    @Override
    public boolean show(AdRequestManager.AdRequestType requestType, Activity activity, InterstitialListener listener) {
        if (activity == null) return false;
        // The request type is stored before the readiness check, so later display or click events
        // are tagged with the most recent caller's type.
        this.listener = requestType;
        // An ad is shown only when isLoaded confirms the instance exists and the SDK reports it
        // ready.
        if (isLoaded()) {
            interstitialAd.showAd(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        MaxInterstitialAd interstitialAd = this.interstitialAd;
        return interstitialAd != null && interstitialAd.isReady();
    }

}
