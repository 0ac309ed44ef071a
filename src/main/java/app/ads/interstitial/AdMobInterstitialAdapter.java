/*
 * Wraps one configured interstitial unit for the Google Mobile Ads SDK. load() requests an ad and
 * keeps it only if its serving network is allowed, and show() displays it and then drops it.
 * isLoaded() reports whether an ad is held. Loading and showing share the interstitialAd field.
 * The loaded flag and startTime inherited from BaseAdHandler block overlapping requests and
 * throttle repeated ones.
 */
package app.ads.interstitial;

import app.ads.AdsInitializer;
import app.ads.BaseAdHandler;

import app.ads2.AdsConsentUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenmelor.Models.AdUnitConfig;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.telegram.messenger.ApplicationLoader;

public class AdMobInterstitialAdapter extends BaseAdHandler implements AdShowable {

    /**
     * Unit settings; may be null, in which case adUnitId is not assigned by the constructor.
     */
    private AdUnitConfig interstitial;
    private InterstitialAd interstitialAd;
    /**
     * Network that served the current ad; it is attached to every logged click, impression and
     * show event.
     */
    private AdsConsentUtils.AdNetwork responseInfo;

    AdMobInterstitialAdapter(AdUnitConfig interstitial) {
        this.interstitial = interstitial;
        if (interstitial != null) {
            adUnitId = interstitial.getAdUnit();
        }
    }

    @Override
    public void release() {
        interstitialAd = null;
    }

    @Override
    public void load(AdCallback callback_) {
        callback = callback_;
        // Each guard ends the call through onAdFinished(false). The request-period check comes
        // last, so it is only reached once adUnitId is non-empty. It throttles new requests: with
        // a period of 30000 and startTime 1000, calls are refused until currentTime() reaches
        // 31000.
        if (!AdsConsentUtils.canShowAds() ||
                isLoaded() ||
                TextUtils.isEmpty(adUnitId) ||
                loaded ||
                startTime + interstitial.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        // This is set before the asynchronous load so that a second load() during the request is
        // refused. Both load callbacks clear it.
        loaded = true;
        Context context = AdsInitializer.getInstance().getCurrentActivity();
        Bundle bundleForPrivacy = new Bundle();
        bundleForPrivacy.putBoolean("muteVideo", true);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FyberMediationAdapter.class, bundleForPrivacy).build();
        // Falls back to the application context when no activity is current.
        InterstitialAd.load(context == null ? ApplicationLoader.applicationContext : context, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
                loaded = false;
                // A failure also restarts the request period, so a failing unit is not requested
                // again straight away.
                startTime = currentTime();
                onAdFinished(false);
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd_) {
                responseInfo = AdsConsentUtils.getAdNetwork(interstitialAd_.getResponseInfo());
                // Only keep the ad if its serving network is allowed for interstitials
                if (AdsConsentUtils.isAdAllowed(AdsConsentUtils.AdFormat.Interstitial, responseInfo)) {
                    interstitialAd = interstitialAd_;
                }
                loaded = false;
                startTime = currentTime();
                // Success is reported even when the network check discarded the ad. isLoaded()
                // then stays false, and processQueue() counts by isLoaded(), not by this flag.
                onAdFinished(true);
            }
        });
        setTimeout(interstitial.getRequestTimeout());
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return interstitial;
    }

    @Override
    public boolean show(AdRequestManager.AdRequestType requestType, Activity activity, InterstitialListener listener) {
        if (activity == null) {
            return false;
        }
        if (interstitialAd != null) {
            // The callback is attached before show() so every full-screen event is captured.
            // interstitialAd is cleared on show, dismissal or show failure, so each loaded ad is
            // displayed at most once.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
            {
                @Override
                public void onAdClicked() {
                    logEventWithTypes("AdMobInterstitialClicked", requestType, responseInfo);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                }

                @Override
                public void onAdImpression() {
                    logEventWithTypes("AdMobInterstitialImpression", requestType, responseInfo);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialAd = null;
                    logEventWithTypes("AdMobInterstitialShowedFullScreenContent", requestType, responseInfo);
                }
            });
            interstitialAd.show(activity);
            return true;
        }
        // Nothing is held, so the manager moves on to the next adapter or fallback.
        return false;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null;
    }
}
