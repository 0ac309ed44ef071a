/*
 * Loads one Pangle app-open ad through PAGSdk and shows it on request, reporting each load outcome
 * through the inherited onAdFinished. load() refuses to start while the SDK is not initialised, an
 * ad is already held, the ad unit is empty, a load is in flight, or the request period since the
 * last attempt has not passed. show() installs an interaction listener that sets the static
 * showing flag and drops the ad on dismiss, which lets the next load() pass its gate.
 */
package app.ads3;

import app.ads.BaseAdHandler;

import app.ads6.AppOpenAdApi;

import com.zenmelor.Models.AdUnitConfig2;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;

public class PangleAppOpenAdLoader extends BaseAdHandler implements AppOpenAdApi {
    /**
     * Static, so one showing ad blocks show() on every instance of this loader.
     */
    private static boolean isAdShowing = false;
    private PAGAppOpenAd appOpenAd = null;

    private AppOpenAdListener listener;
    private AdUnitConfig2 config;

    public PangleAppOpenAdLoader(AdUnitConfig2 config, AppOpenAdListener listener) {
        this.config = config;
        this.listener = listener;

        if (config != null) {
            this.adUnitId = config.getAdUnit();
        }
    }

    @Override
    public boolean isAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void clear() {
        appOpenAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;

        // The last test is the cool-down: with startTime 1000, a request period of 500 and
        // currentTime() 1200, 1500 > 1200, so the request is refused and reported as a failed
        // load.
        if (!PAGSdk.isInitSuccess() || isAvailable() || TextUtils.isEmpty(adUnitId) || loaded || (startTime + config.getRequestPeriod()) > currentTime()) {
            onAdFinished(false);
            return;
        }

        // Set before the async call so a second load() during loading is rejected.
        loaded = true;
        PAGAppOpenRequest request = new PAGAppOpenRequest();
        // SDK-side request timeout, separate from the handler timeout armed by setTimeout after
        // the request is issued.
        request.setTimeout(30000);

        PAGAppOpenAd.loadAd(adUnitId, request, new PAGAppOpenAdLoadListener() {
            @Override
            public void onAdLoaded(PAGAppOpenAd ad) {
                appOpenAd = ad;
                loaded = false;
                // Set on success and on error alike, so the period gate in load() counts from the
                // end of the last attempt, whatever its outcome.
                startTime = currentTime();
                onAdFinished(true);
                logEvent("PangleAppOpenAdLoaded");
            }

            @Override
            public void onError(int code, String message) {
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }
        });
        setTimeout(config.getRequestTimeout());
    }

    @Override
    public AdUnitConfig2 getConfig() {
        return config;
    }

    @Override
    public boolean show(Activity activity) {
        // Returns true while another ad is already showing, and false when no ad is held.
        if (isAdShowing || !isAvailable()) return isAdShowing;

        appOpenAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
            @Override
            public void onAdShowed() {
                isAdShowing = true;
                if (listener != null) {
                    listener.onAdShowed();
                }
                logEvent("PangleAppOpenAdShowed");
            }

            @Override
            public void onAdClicked() {
                logEvent("PangleAppOpenAdClicked");
            }

            @Override
            public void onAdDismissed() {
                // Cleared on dismiss so isAvailable() reports false and a new load can proceed.
                appOpenAd = null;
                isAdShowing = false;
            }
        });

        appOpenAd.show(activity);

        // Returns true as soon as the show is requested; isAdShowing only becomes true later, when
        // the SDK reports the ad as shown.
        return true;
    }
}
