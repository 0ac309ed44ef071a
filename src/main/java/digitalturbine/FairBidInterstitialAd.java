/*
 * Requests and shows FairBid interstitials for one placement each. The SDK's single global
 * listener is routed back to the right instance through a static map keyed by placement id. Each
 * constructor registers itself in that map and installs an equivalent listener that looks adapters
 * up in the same map, so it doesn't matter which instance's listener FairBid uses. load sends a
 * request under the same guards as the DT Exchange adapter, and onAvailable or onUnavailable ends
 * it through onLoadResult. show applies this instance's muted flag just before showing.
 * Availability is asked of FairBid each time rather than stored.
 */
package digitalturbine;

import app.ads.BaseAdHandler;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;
import app.consent.ConsentSdkInitializer;

import android.app.Activity;
import android.text.TextUtils;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.Interstitial;
import com.zenmelor.Models.AdUnitConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * DT FairBid interstitial for an AdUnitConfig, whose unit is the placement id: as the other
 * networks' interstitials, one load at a time, spaced by the unit's request period. FairBid has one
 * listener for all placements, so each adapter is found by its placement; setMuted decides whether
 * its ad plays muted.
 */
public class FairBidInterstitialAd extends BaseAdHandler implements AdShowable {
    /**
     * A later adapter built for the same placement replaces the earlier entry; events for
     * placements not in the map are dropped by the listener's null checks.
     */
    private static final Map<String, FairBidInterstitialAd> adapters = new HashMap<>();

    private final AdUnitConfig interstitial;
    private AdRequestManager.AdRequestType requestType;
    private boolean muted;

    public FairBidInterstitialAd(AdUnitConfig interstitial) {
        this.interstitial = interstitial;
        if (interstitial != null) {
            adUnitId = interstitial.getAdUnit();
            adapters.put(adUnitId, this);
        }
        Interstitial.setInterstitialListener(new com.fyber.fairbid.ads.InterstitialListener() {
            @Override
            public void onAvailable(String placementId) {
                FairBidInterstitialAd adapter = adapters.get(placementId);
                if (adapter != null) {
                    adapter.onLoadResult(true);
                }
            }

            @Override
            public void onUnavailable(String placementId) {
                FairBidInterstitialAd adapter = adapters.get(placementId);
                if (adapter != null) {
                    adapter.onLoadResult(false);
                }
            }

            @Override
            public void onShow(String placementId, ImpressionData impressionData) {
                FairBidInterstitialAd adapter = adapters.get(placementId);
                if (adapter != null) {
                    adapter.logEventWithType("FairBidInterstitialShow", adapter.requestType);
                }
            }

            @Override
            public void onShowFailure(String placementId, ImpressionData impressionData) {
                FairBidInterstitialAd adapter = adapters.get(placementId);
                if (adapter != null) {
                    adapter.logEventWithType("FairBidInterstitialShowFailure", adapter.requestType);
                }
            }

            @Override
            public void onClick(String placementId) {
                FairBidInterstitialAd adapter = adapters.get(placementId);
                if (adapter != null) {
                    adapter.logEventWithType("FairBidInterstitialClicked", adapter.requestType);
                }
            }

            @Override
            public void onHide(String placementId) {
            }
        });
    }

    /**
     * Clears the pending flag and stamps startTime for both outcomes, so the next load waits a
     * full request period after the answer.
     */
    private void onLoadResult(boolean success) {
        loaded = false;
        startTime = currentTime();
        onAdFinished(success);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** FairBid keeps an available ad until it is shown. */
    @Override
    public void release() {
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        if (!ConsentSdkInitializer.isInitialized() || isLoaded() || TextUtils.isEmpty(adUnitId) || loaded || startTime + interstitial.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        // Raised before the request so a second load while waiting is refused instead of
        // requesting twice.
        loaded = true;
        Interstitial.request(adUnitId);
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
        // Muted is a global FairBid setting, so it is applied right before each show; whichever
        // adapter shows last decides it.
        FairBid.Settings.setMuted(muted);
        Interstitial.show(adUnitId, activity);
        return true;
    }

    @Override
    public boolean isLoaded() {
        // No ad object is held here; readiness is FairBid's availability for the placement, and an
        // empty unit is never ready.
        return !TextUtils.isEmpty(adUnitId) && Interstitial.isAvailable(adUnitId);
    }
}
