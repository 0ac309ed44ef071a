/*
 * Wraps a Mintegral interstitial handler as an ad that can be loaded and shown. load creates the
 * handler and its listener once, sets loaded as an in-flight marker, starts the request and arms a
 * timeout. The resource callbacks clear that marker, stamp startTime for the request period check,
 * and report the result through onAdFinished. show passes through to the handler only when it
 * reports ready, and it stores the placement so click, show and show-fail events are logged under
 * it. release drops the handler, so the next load builds a new one.
 */
package ads3;

import app.ads.BaseAdHandler;

import android.app.Activity;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import org.telegram.messenger.ApplicationLoader;

import app.ads.interstitial.AdRequestManager.AdRequestType;
import app.ads.interstitial.AdShowable;
import app.ads.interstitial.AdShowable.InterstitialListener;

import org.telegram.ZenmelorPackages.Ad.Mintegral.MintegralManager;

public class MintegralInterstitialAd extends BaseAdHandler implements AdShowable {



    private AdUnitConfig interstitial;
    private MBNewInterstitialHandler interstitialHandler;
    private AdRequestType placement;


    /**
     * Ids are copied only when the config is non-null; otherwise they stay unset, and load's
     * empty-id check fails it.
     */
    public MintegralInterstitialAd(AdUnitConfig interstitial) {
        this.interstitial = interstitial;
        if(interstitial != null){
            placementId = interstitial.getPlacementId();
            adUnitId = interstitial.getAdUnit();
        }

    }

    @Override
    public void release() {
        // The next load call creates a new handler and listener.
        interstitialHandler = null;
    }

    @Override
    public void load(AdCallback callback) {
        // Stored before the checks, so an immediate failure still reaches this callback.
        this.callback = callback;

        // The load fails at once when Mintegral is not initialised, an ad is already ready, ids
        // are missing, a request is in flight, or the request period since the last result has not
        // passed. The period check reads interstitial without a null check.
        if (!MintegralManager.initialized || isLoaded() || TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(placementId) || loaded || (startTime + interstitial.getRequestPeriod() > currentTime())) {
            onAdFinished(false);
            return;
        }

        // The handler and listener are built once and reused across loads until release.
        if(interstitialHandler == null){
            interstitialHandler = new MBNewInterstitialHandler(ApplicationLoader.applicationContext,placementId,adUnitId);
            NewInterstitialListener listener = new NewInterstitialListener() {
                @Override
                public void onAdClicked(MBridgeIds mBridgeIds) {
                    logEventWithType("MintegralInterstitialClicked", placement);
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                }

                @Override
                public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    logEventWithType("MintegralInterstitialShow", placement);
                }

                @Override
                public void onEndcardShow(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onResourceLoadFail(MBridgeIds mBridgeIds, String s) {
                    // Failure and success both clear the in-flight marker and restart the request
                    // period from now.
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(false);
                }

                @Override
                public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                    loaded = false;
                    startTime = currentTime();
                    onAdFinished(true);
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String message) {
                    logEventWithType("MintegralInterstitialShowFail", placement);
                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {

                }
            };
            interstitialHandler.setInterstitialVideoListener(listener);
        }

        // Set before the request, so any load call made before a resource callback arrives fails
        // at once.
        loaded = true;
        interstitialHandler.load();
        // The timeout comes from the same config as the request period.
        setTimeout(interstitial.getRequestTimeout());
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return interstitial;
    }


    @Override
    public boolean show(AdRequestType placement, Activity activity, InterstitialListener listener) {
        if(activity == null)
            return false;

        // Kept even when no ad is ready; the listener's event logs use the most recent placement.
        this.placement = placement;
        if (isLoaded()) {
            interstitialHandler.show();
            return true;
        }
        return false;
    }
    @Override
    public boolean isLoaded() {
        // True only when a handler exists and the Mintegral SDK reports its ad ready to show.
        return interstitialHandler != null && interstitialHandler.isReady();
    }
}
