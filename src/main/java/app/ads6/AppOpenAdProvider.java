/*
 * Wraps a Google Mobile Ads app-open ad for one configured ad unit. load requests an ad, keeps it
 * only if its serving network passes AdsConsentUtils, and reports the outcome to the callback it
 * was given. show displays the held ad and tells the listener when the ad appears. An ad counts as
 * available for four hours after it loads and is dropped once it is dismissed or fails to show.
 * The static showing flag is shared by all instances, so while one app-open ad is on screen no
 * instance shows another.
 */
package app.ads6;

import app.ads.BaseAdHandler;

import app.ads2.AdsConsentUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig2;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import org.telegram.messenger.ApplicationLoader;

public class AppOpenAdProvider extends BaseAdHandler implements AppOpenAdApi {

    private AdUnitConfig2 config;
    private AppOpenAd appOpenAd = null;
    private AppOpenAdListener showCallback;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds at which the held ad was kept; 0 until the first one.
     */
    private long loadTime = 0L;
    private AdsConsentUtils.AdNetwork adInfo;
    /**
     * Static, so it is shared by all instances; it is set when any instance's ad appears and
     * cleared on dismissal or a failed show.
     */
    private static boolean showing = false;

    public AppOpenAdProvider(AdUnitConfig2 config, AppOpenAdListener onShowCallBack) {
        this.config = config;
        this.showCallback = onShowCallBack;
        // adUnitId is inherited; it stays unset when config is null, and load then stops early.
        if (config != null)
            adUnitId = config.getAdUnit();
    }

    private AdRequest buildRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * time is in hours; 4 gives 14,400,000 ms, and the product is computed as a long.
     */
    private boolean isLoadedWithin(long time) {
        return (new Date().getTime() - loadTime) < time * 3600 * 1000;
    }

    @Override
    public void clear() {
        appOpenAd = null;
    }

    @Override
    public void load(AdCallback onComplete) {
        callback = onComplete;
        // Stops early with onAdFinished(false) when consent blocks ads, an ad is already
        // available, there is no unit id, a request is still in flight (loaded stays set until a
        // load callback runs), or the request period has not passed: with startTime 100 and period
        // 30, requests are refused until currentTime() reaches 130.
        if (!AdsConsentUtils.canShowAds() || isAvailable() || TextUtils.isEmpty(adUnitId) || loaded || startTime + config.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        loaded = true;
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                adInfo = AdsConsentUtils.getAdNetwork(ad.getResponseInfo());
                // An ad from a network that is not allowed is discarded, yet the load still
                // finishes with true.
                if (AdsConsentUtils.isAdAllowed(AdsConsentUtils.AdFormat.AppOpen, adInfo)) {
                    appOpenAd = ad;
                    loadTime = (new Date()).getTime();
                }
                loaded = false;
                // Marks the start of the next request period.
                startTime = currentTime();
                onAdFinished(true);
                logEventWithTypes("AppOpenAdLoaded", null, adInfo);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        };
        AdRequest request = buildRequest();
        AppOpenAd.load(ApplicationLoader.applicationContext, adUnitId, request, loadCallback);
        setTimeout(config.getRequestTimeout());
    }

    @Override
    public boolean isAvailable() {
        return appOpenAd != null && isLoadedWithin(4);
    }

    @Override
    public AdUnitConfig2 getConfig() {
        return config;
    }

    @Override
    public boolean show(Activity activity) {
        // While any instance's ad is on screen, this returns true without showing, so
        // AdRequestConfig stops trying other providers; with no fresh ad it returns false.
        if (showing || !isAvailable())
            return showing;
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {

                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        logEventWithTypes("AppOpenAdClicked", null, adInfo);
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        AppOpenAdProvider.this.appOpenAd = null;
                        showing = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        AppOpenAdProvider.this.appOpenAd = null;
                        showing = false;
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        logEventWithTypes("AppOpenAdImpression", null, adInfo);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        showing = true;
                        if (showCallback != null)
                            showCallback.onAdShowed();
                        logEventWithTypes("AppOpenAdShowed", null, adInfo);
                    }
                };
        // The callback is set before show so this show's events reach it.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(activity);
        return true;

    }
}
