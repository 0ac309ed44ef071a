/*
 * Loads and shows one splash ad through the Bigo ads SDK behind the app-open ad interface. load
 * goes ahead only when the SDK is initialized, no unexpired ad is held, no request is in flight
 * and the request period has passed; it then builds a request and reports the outcome through
 * onAdFinished. show attaches an interaction listener, displays the held ad and destroys it once
 * it closes or fails, so each show needs a new load. A static flag shared by all instances records
 * whether a splash ad is on screen.
 */
package app.ads.impl;

import app.ads.BaseAdHandler;

import app.ads6.AppOpenAdApi;

import android.app.Activity;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig2;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public class BigoSplashAd extends BaseAdHandler implements AppOpenAdApi {

    private AppOpenAdApi.AppOpenAdListener listener;
    private SplashAd splashAd = null;
    private AdUnitConfig2 config;
    /**
     * Static, so while one splash ad is open, show on any instance displays nothing until that
     * ad's close or error callback clears the flag.
     */
    private static boolean adOpened;

    public BigoSplashAd(AdUnitConfig2 config, AppOpenAdApi.AppOpenAdListener listener) {

        this.config = config;
        this.listener = listener;

        if (config != null) {
            this.adUnitId = config.getAdUnit();
        }
    }

    @Override
    public void clear() {
        // Only drops the reference, which makes isAvailable return false; the SDK ad object is not
        // destroyed here.
        splashAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        if (BigoAdSdk.isInitialized() && !isAvailable()) {
            // loaded marks a request in flight. For example, with startTime 1000 and a request
            // period of 500, a new request may start only once currentTime() reaches 1500.
            if (!TextUtils.isEmpty(adUnitId) && !loaded && startTime + config.getRequestPeriod() <= currentTime()) {
                loaded = true;
                SplashAdRequest request = new SplashAdRequest.Builder()
                        .withSlotId(adUnitId)
                        .withAppLogo(R.drawable.ic_launcher_dr)
                        .withAppName(LocaleController.getString(R.string.AppName))
                        .build();
                SplashAdLoader splashAdLoader = new SplashAdLoader.Builder()
                        .withAdLoadListener(new AdLoadListener<SplashAd>() {
                            @Override
                            public void onAdLoaded(SplashAd splShAd) {
                                splashAd = splShAd;
                                // Clearing the in-flight flag and restarting the period clock
                                // means the next request waits another full request period.
                                loaded = false;
                                startTime = currentTime();
                                onAdFinished(true);
                                logEvent("BigoSplashAdLoaded");
                            }

                            @Override
                            public void onError(AdError adError) {
                                // A failed load also restarts the period clock, so retries are
                                // spaced by the request period as well.
                                loaded = false;
                                startTime = currentTime();
                                onAdFinished(false);
                            }
                        }).build();

                splashAdLoader.loadAd(request);
                setTimeout(config.getRequestTimeout());

                return;
            }
        }
        // Reached when the SDK is not initialized, an ad is already held, or a request condition
        // fails; each of these reports false.
        onAdFinished(false);
    }

    @Override
    public boolean isAvailable() {
        return splashAd != null && !splashAd.isExpired();
    }

    @Override
    public AdUnitConfig2 getConfig() {
        return config;
    }

    @Override
    public boolean show(Activity activity) {
        if (!adOpened && isAvailable()) {

            splashAd.setAdInteractionListener(new SplashAdInteractionListener() {
                @Override
                public void onAdFinished() {}

                @Override
                public void onAdClicked() {
                    logEvent("BigoSplashAdClicked");
                }

                @Override
                public void onAdSkipped() {}

                @Override
                public void onAdOpened() {
                    adOpened = true;
                    if (listener != null) {
                        listener.onAdShowed();
                    }
                    logEvent("BigoSplashAdOpened");
                }

                @Override
                public void onAdError(AdError adError) {
                    // Destroying and dropping the ad on error makes isAvailable false, so the next
                    // show needs a fresh load.
                    adOpened = false;
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }

                @Override
                public void onAdClosed() {
                    adOpened = false;
                    if (splashAd != null) {
                        splashAd.destroy();
                        splashAd = null;
                    }
                }

                @Override
                public void onAdImpression() {
                    logEvent("BigoSplashAdImpression");
                }
            });

            splashAd.show(activity);
            return true;
        }

        // When nothing new is shown, this returns true only if a splash ad is already open,
        // possibly one shown by another instance.
        return adOpened;
    }
}
