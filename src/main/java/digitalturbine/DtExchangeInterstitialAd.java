/*
 * Wraps one DT Exchange ad spot as a full-screen ad that load requests and show displays. load
 * answers the callback with onAdFinished(false) when consent isn't initialised, an ad is ready,
 * the unit is empty, a request is pending, or the request period since the last result hasn't
 * passed. Otherwise it builds a spot with a fullscreen controller and requests the ad. The request
 * listener reports the result and stamps startTime, and the events listener logs impressions and
 * clicks. A failed request and a dismissal both call release, which destroys the spot so isLoaded
 * turns false.
 */
package digitalturbine;

import app.ads.BaseAdHandler;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;
import app.consent.ConsentSdkInitializer;

import android.app.Activity;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.zenmelor.Models.AdUnitConfig;

/**
 * DT Exchange interstitial for an AdUnitConfig, whose unit is the spot id: as the other networks'
 * interstitials, one load at a time, spaced by the unit's request period; a shown or dismissed ad
 * is dropped.
 */
public class DtExchangeInterstitialAd extends BaseAdHandler implements AdShowable {
    private final AdUnitConfig interstitial;
    private InneractiveAdSpot adSpot;
    private InneractiveFullscreenUnitController controller;
    /**
     * Set by show before the controller shows, so impression and click logs carry the request type
     * of the latest show; it is null until then.
     */
    private AdRequestManager.AdRequestType requestType;

    public DtExchangeInterstitialAd(AdUnitConfig interstitial) {
        this.interstitial = interstitial;
        if (interstitial != null) {
            adUnitId = interstitial.getAdUnit();
        }
    }

    @Override
    public void release() {
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // With startTime 10000 and a request period of 30000, a load at 25000 is refused because
        // 40000 > 25000, while one at 40000 goes ahead; every refusal still answers the callback.
        if (!ConsentSdkInitializer.isInitialized() || isLoaded() || TextUtils.isEmpty(adUnitId) || loaded || startTime + interstitial.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        adSpot = InneractiveAdSpotManager.get().createSpot();
        controller = new InneractiveFullscreenUnitController();
        controller.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot spot) {
                logEventWithType("DTExchangeInterstitialImpression", requestType);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot spot) {
                logEventWithType("DTExchangeInterstitialClicked", requestType);
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot spot) {
                release();
            }
        });
        adSpot.addUnitController(controller);
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
                // Both outcomes stamp startTime, so the request period counts from the answer, not
                // from the request.
                loaded = false;
                startTime = currentTime();
                onAdFinished(true);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
                release();
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        });
        // Raised before requestAd so a load made while the request is pending is refused; both
        // request outcomes lower it.
        loaded = true;
        adSpot.requestAd(new InneractiveAdRequest(adUnitId));
        setTimeout(interstitial.getRequestTimeout());
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return interstitial;
    }

    @Override
    public boolean show(AdRequestManager.AdRequestType requestType, Activity activity, InterstitialListener listener) {
        if (activity == null || !isLoaded()) {
            return false;
        }
        this.requestType = requestType;
        controller.show(activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        return adSpot != null && adSpot.isReady();
    }
}
