/*
 * Loads and shows a single interstitial ad through the Yandex Mobile Ads SDK. load starts a
 * request only under the throttle in its condition and otherwise reports failure at once through
 * onAdFinished; the loader and its listener are created once and reused. Both load outcomes clear
 * the in-flight flag and restart the request period, while show attaches an event listener that
 * logs events and drops the held ad once it is shown, dismissed or fails to show.
 */
package app.ads4;

import app.ads.BaseAdHandler;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;

import android.app.Activity;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.telegram.messenger.ApplicationLoader;

public class YandexInterstitialAd extends BaseAdHandler implements AdShowable {

    private InterstitialAdLoader adLoader;
    private InterstitialAd interstitialAd;
    /**
     * Supplies the ad unit id, the minimum period between requests and the request timeout.
     */
    private AdUnitConfig model;

    public YandexInterstitialAd(AdUnitConfig adUnitConfig) {
        this.model = adUnitConfig;
        if (adUnitConfig != null) {
            this.adUnitId = adUnitConfig.getAdUnit();
        }
    }

    @Override
    public void release() {
        this.interstitialAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // A request starts only when the dispatcher is initialized, no ad is held, the unit id is
        // set, none is in flight and requestPeriod has passed since the last result: with a period
        // of 30 and a last result at 100, the next request may start at 130, in currentTime units.
        if (AdCallbackDispatcher.initialized && !isLoaded() && !TextUtils.isEmpty(this.adUnitId) && !this.loaded && this.startTime + this.model.getRequestPeriod() <= currentTime()) {
            if (this.adLoader == null) {
                this.adLoader = new InterstitialAdLoader(ApplicationLoader.applicationContext);
                this.adLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                    @Override
                    public void onAdFailedToLoad(AdRequestError adRequestError) {

                        interstitialAd = null;
                        loaded = false;
                        // Failure and success both stamp startTime, so the period counts from the
                        // last result rather than the last request.
                        startTime = currentTime();
                        onAdFinished(false);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {

                        interstitialAd = ad;
                        loaded = false;
                        startTime = currentTime();
                        onAdFinished(true);
                    }
                });
            }
            // Marks the request as in flight before starting it, so a second load call fails
            // fast instead of starting a parallel request.
            this.loaded = true;
            final AdRequestConfiguration configuration = new AdRequestConfiguration.Builder(adUnitId).build();
            adLoader.loadAd(configuration);
            // The timeout from the config is armed right after the request starts.
            setTimeout(this.model.getRequestTimeout());
            return;
        }
        // Every skipped request, including one made while another is in flight, is reported as a
        // failure straight away.
        onAdFinished(false);
    }

    @Override
    public boolean isLoaded() {
        return this.interstitialAd != null;
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return this.model;
    }

    @Override
    public boolean show(final AdRequestManager.AdRequestType requestType, Activity parentActivity, InterstitialListener adListener) {
        // Returns false without an activity or a held ad, and true once the SDK show call is made.
        if (parentActivity == null) {
            return false;
        }
        final InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdClicked() {
                    logEventWithType("YandexInterstitialClicked", requestType);
                }

                @Override
                public void onAdDismissed() {
                    // Clearing the held ad makes isLoaded false, so the next load can fetch a new
                    // one.
                    YandexInterstitialAd.this.interstitialAd = null;
                }

                @Override
                public void onAdFailedToShow(AdError adError) {

                    YandexInterstitialAd.this.interstitialAd = null;
                    logEventWithType("YandexInterstitialAdFailedToShow", requestType);
                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {
                    logEventWithType("YandexInterstitialAdImpression", requestType);
                }

                @Override
                public void onAdShown() {
                    // Cleared as soon as the ad is shown, so each loaded ad is displayed at most
                    // once.
                    YandexInterstitialAd.this.interstitialAd = null;

                    logEventWithType("YandexInterstitialAdShown", requestType);
                }
            });
            this.interstitialAd.show(parentActivity);
            return true;
        }
        return false;
    }
}
