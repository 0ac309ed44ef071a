/*
 * Wraps one PAG interstitial ad unit for the shared interstitial flow. load() requests an ad and
 * reports the outcome through the inherited onAdFinished, and show() displays the held ad and then
 * drops it. The inherited loaded flag marks a request in flight, while startTime and the model's
 * request period throttle how often requests go out. isLoaded() is simply whether an ad is held.
 */
package app.ads3;

import app.ads.BaseAdHandler;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;

import android.app.Activity;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

public class PangleInterstitialAd extends BaseAdHandler implements AdShowable {
    private AdUnitConfig interstitialModel;
    private PAGInterstitialAd interstitialAd;

    public PangleInterstitialAd(AdUnitConfig model) {
        this.interstitialModel = model;
        if(model != null)
            adUnitId = model.getAdUnit();
    }

    @Override
    public void release(){
        interstitialAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;

        // Each refusal is reported as onAdFinished(false): the SDK is not initialised, an ad is
        // already held, there is no unit id, a request is in flight, or the request period has not
        // elapsed. For example, in currentTime() units, a startTime of 1000 and a period of 500
        // refuse any call made before 1500.
        if (!PAGSdk.isInitSuccess() || isLoaded() || TextUtils.isEmpty(adUnitId) || loaded || startTime + interstitialModel.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }

        // Set before loadAd so that a load() call made while this request runs is refused.
        loaded = true;

        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(adUnitId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                interstitialAd = ad;
                loaded = false;
                // Both outcomes clear the in-flight flag and restart the request period, so a
                // failed request is throttled the same way as a successful one.
                startTime = currentTime();
                onAdFinished(true);
            }

            @Override
            public void onError(int i, String s) {
                interstitialAd = null;
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        });

        setTimeout(interstitialModel.getRequestTimeout());
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return interstitialModel;
    }

    @Override
    public boolean show(AdRequestManager.AdRequestType requestType, Activity activity, InterstitialListener listener) {
        if (activity == null) {
            return false;
        }

        if(interstitialAd != null){
            interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    logEventWithType("PangleInterstitialClicked", requestType);
                }

                @Override
                public void onAdDismissed() {
                    interstitialAd = null;
                }

                @Override
                public void onAdShowed() {
                    // The reference is cleared on both show and dismiss, so isLoaded() turns false
                    // and the next load() may fetch a new ad instead of offering this one again.
                    interstitialAd = null;
                    logEventWithType("PangleInterstitialShowed", requestType);
                }
            });
            // Returns true right after handing the ad to the SDK, not once it has actually been
            // displayed.
            interstitialAd.show(activity);

            return true;
        }

        return false;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }
}
