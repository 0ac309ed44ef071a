/*
 * Wraps an InMobi interstitial behind the app's AdShowable interface. load() first checks SDK
 * initialization, an ad that is already ready, a non-empty placement id, a request still in flight
 * and a cool-down since the last result, then builds the InMobiInterstitial once and starts a
 * fetch whose listener reports the outcome through onAdFinished. show() stores the request type,
 * so later display, click and impression events are logged under it, and shows only when the SDK
 * reports the ad ready. release() drops the SDK object, so the next load builds a new one.
 */
package ads4;

import app.ads.BaseAdHandler;

import app.ads.interstitial.AdShowable;
import app.ads.interstitial.AdRequestManager;

import android.app.Activity;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

import org.telegram.messenger.ApplicationLoader;

public class InMobiInterstitialAd extends BaseAdHandler implements AdShowable {

    private InMobiInterstitial interstitial;
    private AdUnitConfig adModel;
    private AdRequestManager.AdRequestType listener;

    /**
     * The placement id is copied only when a config is given; with a null config it stays at
     * whatever the base class holds.
     */
    public InMobiInterstitialAd(AdUnitConfig interstitial) {
        this.adModel = interstitial;
        if (interstitial != null) {
            placementId = interstitial.getPlacementId();
        }
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // The loaded flag here means a fetch is in flight. The cool-down adds the configured
        // request period to the time of the last load result: with startTime 1000 and a period of
        // 300, a call at 1200 finishes as failed at once, while a call at 1300 goes on. A rejected
        // call still reports false, so the callback hears back.
        if (!PushInitializer.initialized || isLoaded() || TextUtils.isEmpty(placementId) || loaded || startTime + adModel.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }

        // The SDK object and its listener are created once and reused across loads until release()
        // clears them; the placement id must parse as a long, or Long.parseLong throws here.
        if (interstitial == null) {
            interstitial = new InMobiInterstitial(ApplicationLoader.applicationContext, Long.parseLong(placementId), new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                }

                @Override
                public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                    super.onAdDisplayFailed(inMobiInterstitial);
                    // Logged events use the request type stored by the latest show(), which is
                    // null until show() has been called.
                    logEventWithType("InMobiInterstitialAdDisplayFailed", listener);
                }

                @Override
                public void onAdDisplayed(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                    logEventWithType("InMobiInterstitialAdDisplayed", listener);
                }

                @Override
                public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                    super.onAdWillDisplay(inMobiInterstitial);
                }

                @Override
                public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                    super.onUserLeftApplication(inMobiInterstitial);
                }

                @Override
                public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                    super.onAdClicked(inMobiInterstitial, map);
                    logEventWithType("InMobiInterstitialAdClicked", listener);
                }

                @Override
                public void onAdFetchSuccessful(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
                }

                @Override
                public void onAdImpression(InMobiInterstitial inMobiInterstitial) {
                    super.onAdImpression(inMobiInterstitial);
                    logEventWithType("InMobiInterstitialAdImpression", listener);
                }

                @Override
                public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    // Both load outcomes clear the in-flight flag and restart the cool-down clock,
                    // so any retry waits out the request period, whether the last fetch succeeded
                    // or failed.
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(false);
                }

                @Override
                public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                    super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(true);
                }
            });
        }

        // The in-flight flag is set before the fetch starts, so a second load() during the fetch
        // is rejected by the check above; the configured timeout is armed after the request is
        // sent.
        loaded = true;
        interstitial.load();
        setTimeout(adModel.getRequestTimeout());
    }

    @Override
    public void release() {
        interstitial = null;
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return adModel;
    }

    @Override
    public boolean show(AdRequestManager.AdRequestType listener, Activity activity, InterstitialListener interstitialListener) {
        this.listener = listener;
        // The request type is stored even when nothing is shown; showing is refused when the SDK
        // object was released or is not ready.
        if (isLoaded()) {
            interstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        return interstitial != null && interstitial.isReady();
    }
}
