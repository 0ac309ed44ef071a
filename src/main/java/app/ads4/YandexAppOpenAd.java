/*
 * Runs a Yandex AppOpenAdLoader for one AdUnitConfig2 unit on top of BaseAdHandler's state. load()
 * refuses through onAdFinished(false) unless the SDK flag is set, no ad is held, the unit id is
 * present, no request is in flight and the request period has passed. Otherwise it marks a request
 * in flight, starts it and sets a timeout. The loader's callbacks keep the ad, clear the in-flight
 * mark, restart the period clock and report the outcome. Dismissal or a failed show drops the ad.
 */
package app.ads4;

import app.ads.BaseAdHandler;
import app.ads6.AppOpenAdApi;

import android.app.Activity;
import android.text.TextUtils;

import com.yandex.mobile.ads.appopenad.AppOpenAd;
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.zenmelor.Models.AdUnitConfig2;

import org.telegram.messenger.ApplicationLoader;

/**
 * Yandex app-open ad for an AdUnitConfig2, loaded as YandexInterstitialAd loads its ad; while one
 * is on screen no other shows.
 */
public class YandexAppOpenAd extends BaseAdHandler implements AppOpenAdApi {
    /**
     * Static, so it is shared by every instance: once one ad reports shown, show() on any instance
     * does nothing until that ad is dismissed or fails.
     */
    private static boolean showing;

    private final AdUnitConfig2 model;
    private final AppOpenAdListener listener;
    private AppOpenAdLoader adLoader;
    private AppOpenAd appOpenAd;

    public YandexAppOpenAd(AdUnitConfig2 model, AppOpenAdListener listener) {
        this.model = model;
        this.listener = listener;
        if (model != null) {
            adUnitId = model.getAdUnit();
        }
    }

    @Override
    public void clear() {
        appOpenAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // The last check throttles requests: with startTime 1000 and a request period of 500, any
        // load before currentTime() reaches 1500 is refused.
        if (!AdCallbackDispatcher.initialized || isAvailable() || TextUtils.isEmpty(adUnitId) || loaded || startTime + model.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        // The loader and its listener are made once and reused by every later load.
        if (adLoader == null) {
            adLoader = new AppOpenAdLoader(ApplicationLoader.applicationContext);
            adLoader.setAdLoadListener(new AppOpenAdLoadListener() {
                @Override
                public void onAdLoaded(AppOpenAd ad) {
                    appOpenAd = ad;
                    // Here loaded means a request is in flight; both callbacks clear it so load()
                    // can run again.
                    loaded = false;
                    // startTime restarts on success and on failure alike, so the request period
                    // counts from the last answer.
                    startTime = currentTime();
                    onAdFinished(true);
                    logEvent("YandexAppOpenAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(AdRequestError error) {
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(false);
                }
            });
        }
        // Set before loadAd, so a second load() made during the request is refused.
        loaded = true;
        adLoader.loadAd(new AdRequestConfiguration.Builder(adUnitId).build());
        setTimeout(model.getRequestTimeout());
    }

    @Override
    public boolean isAvailable() {
        return appOpenAd != null;
    }

    @Override
    public AdUnitConfig2 getConfig() {
        return model;
    }

    /** True while another app-open ad is on screen, as the other networks' app-open ads answer. */
    @Override
    public boolean show(Activity activity) {
        // With no ad held and nothing on screen, the answer is false.
        if (showing || !isAvailable()) {
            return showing;
        }
        // The listener is attached before show, so the shown and dismissed events update showing.
        appOpenAd.setAdEventListener(new AppOpenAdEventListener() {
            @Override
            public void onAdShown() {
                showing = true;
                if (listener != null) {
                    listener.onAdShowed();
                }
                logEvent("YandexAppOpenAdShown");
            }

            @Override
            public void onAdFailedToShow(AdError adError) {
                // Dropping the ad makes isAvailable false, so load() may fetch a new one.
                appOpenAd = null;
                showing = false;
            }

            @Override
            public void onAdDismissed() {
                appOpenAd = null;
                showing = false;
            }

            @Override
            public void onAdClicked() {
                logEvent("YandexAppOpenAdClicked");
            }

            @Override
            public void onAdImpression(ImpressionData impressionData) {
                logEvent("YandexAppOpenAdImpression");
            }
        });
        appOpenAd.show(activity);
        return true;
    }
}
