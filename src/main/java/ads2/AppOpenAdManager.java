/*
 * Loads and shows a full-screen app-open ad through the ad SDK, using request state inherited from
 * BaseAdHandler. load runs at most one request at a time and throttles requests by the configured
 * request period. A loaded ad is kept until it is dismissed, fails to show, or clear drops it.
 * show displays the kept ad and tells the listener once it appears.
 */
package ads2;

import android.app.Activity;
import android.text.TextUtils;

import app.ads.BaseAdHandler;
import com.evlazo.ads.common.AdError;
import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAd;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdLoadListener;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdRequestConfiguration;
import com.evlazo.ads.initialization.MobileAds;
import com.zenmelor.Models.AdUnitConfig2;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;

import app.ads6.AppOpenAdApi;

public class AppOpenAdManager extends BaseAdHandler implements AppOpenAdApi {

    private AppOpenAd appOpenAd = null;

    private AdUnitConfig2 adConfig;
    /**
     * Static, so it is shared by every manager: while one app-open ad is on screen, show on any
     * instance starts nothing and returns true.
     */
    private static boolean appOpenShown;

    private AppOpenAdListener listener;

    public AppOpenAdManager(AdUnitConfig2 config, AppOpenAdListener listener) {
        this.adConfig = config;
        this.listener = listener;
        if(config != null && !TextUtils.isEmpty(config.getAdUnit())){
            this.adUnitId = config.getAdUnit();
        }
    }

    @Override
    public void clear() {
        appOpenAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // Reports false to the callback without a request when the SDK is not initialized, a ready
        // ad is held, no ad unit is set, a request is in flight, or the request period has not
        // passed since the last result. For example, with startTime 1000 and a period of 60000 in
        // currentTime units, calls before 61000 end here.
        if (!MobileAds.isInitialized()
                || isAvailable()
                || TextUtils.isEmpty(adUnitId)
                || loaded
                || startTime + adConfig.getRequestPeriod() > currentTime())
        {
            onAdFinished(false);
            return;
        }
        // Marks the request as in flight, so overlapping load calls end early at the check above.
        loaded = true;
        AppOpenAdRequestConfiguration config = new AppOpenAdRequestConfiguration.Builder(adUnitId)
                .setAppName(LocaleController.getString(R.string.AppName))
                .setAppLogoResId(R.drawable.ic_launcher_dr).build();

        adloader.AppOpenAdLoader.load(ApplicationLoader.applicationContext, config, new AppOpenAdLoadListener() {
            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // Both outcomes clear the in-flight flag and restart the period, so the next
                // request also waits a full period after a failure.
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                AppOpenAdManager.this.appOpenAd = appOpenAd;
                loaded = false;
                startTime = currentTime();
                onAdFinished(true);
                logEvent("ABAppOpenAdLoaded");
            }
        });

        setTimeout(adConfig.getRequestTimeout());
    }


    @Override
    public boolean isAvailable() {
        return appOpenAd != null && appOpenAd.isReady();
    }

    @Override
    public AdUnitConfig2 getConfig() {
        return adConfig;
    }

    @Override
    public boolean show(Activity activity) {
        if (!appOpenShown && isAvailable()) {
            FullScreenAdEventListener appOpenAdEventListener = new FullScreenAdEventListener() {
                @Override
                public void onAdClicked() {
                    logEvent("ABAppOpenAdClicked");
                }

                @Override
                public void onAdDismissed() {
                    // Dropping the ad makes isAvailable false, so a fresh load is needed before
                    // the next show.
                    appOpenAd = null;
                    appOpenShown = false;
                }

                @Override
                public void onAdFailedToShow(AdError adError) {
                    appOpenAd = null;
                    appOpenShown = false;
                    logEvent("ABAppOpenAdFailedToShow");
                }

                @Override
                public void onAdImpression() {
                    logEvent("ABAppOpenAdImpression");
                }

                @Override
                public void onAdShown() {
                    appOpenShown = true;
                    if(listener != null){
                        listener.onAdShowed();
                    }
                    logEvent("ABAppOpenAdShown");
                }
            };
            if (appOpenAd != null) {
                appOpenAd.setFullScreenAdEventListener(appOpenAdEventListener);
                appOpenAd.show(activity);
                return true;
            }
        }
        // True here means another app-open ad is already on screen, not that this call showed one.
        return appOpenShown;
    }

}
