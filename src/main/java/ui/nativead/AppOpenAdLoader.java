/*
 * Loads and shows one app-open ad through the AppLovin MAX SDK. load stores the callback, rejects
 * the request unless the SDK is ready and the unit id, in-flight flag and request period allow it,
 * then builds a MaxAppOpenAd, starts loading on the UI thread and arms a timeout. The listener
 * clears the in-flight flag, stamps startTime and reports the outcome through onAdFinished. show
 * displays a ready ad only while no app-open ad is on screen.
 */
package ui.nativead;

import app.ads.BaseAdHandler;
import app.ads6.AppOpenAdApi;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.zenmelor.Models.AdUnitConfig2;

import org.telegram.messenger.AndroidUtilities;

public class AppOpenAdLoader extends BaseAdHandler implements AppOpenAdApi {

    private AdUnitConfig2 config;

    private MaxAppOpenAd appOpenAd;
    private AppOpenAdListener listener;
    /**
     * This flag is static, so it is shared by every loader: while any app-open ad is displayed,
     * show refuses on all instances.
     */
    private static boolean showing = false;

    public AppOpenAdLoader(AdUnitConfig2 config, AppOpenAdListener listener) {
        this.config = config;
        this.listener = listener;
        if (config != null) {
            adUnitId = config.getAdUnit();
        }
    }

    @Override
    public void clear() {
        appOpenAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // Any of these ends the request at once with onAdFinished(false): SDK not ready, an ad
        // already ready, no unit id, a load in flight, or too little time since the last result.
        // For example, a period of 30 with startTime 100 blocks while currentTime is below 130.
        if (!RemoteConfigInitializer.sdkInitialized || isAvailable() || TextUtils.isEmpty(adUnitId) || loaded ||
                startTime + config.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        // The flag is set before the listener and load call, so a second load during this request
        // hits the check above.
        loaded = true;

        appOpenAd = new MaxAppOpenAd(adUnitId);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                loaded = false;
                // startTime is stamped on both success and failure, so the request-period wait
                // runs from the latest result.
                startTime = currentTime();
                onAdFinished(true);
                logEvent("AppLovinAppOpenAdLoaded");
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                showing = true;

                if (listener != null) {
                    listener.onAdShowed();
                }
                logEvent("AppLovinAppOpenAdDisplayed");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                showing = false;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                logEvent("AppLovinAppOpenAdClicked");
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                loaded = false;
                startTime = currentTime();
                onAdFinished(false);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                showing = false;
                logEvent("AppLovinAppOpenAdDisplayFailed");
            }
        });
        // loadAd is posted to the UI thread, and setTimeout is armed with the configured request
        // timeout.
        AndroidUtilities.runOnUIThread(this::loadAppOpenAd);
        setTimeout(config.getRequestTimeout());
    }

    private void loadAppOpenAd() {
        appOpenAd.loadAd();
    }

    @Override
    public boolean isAvailable() {
        MaxAppOpenAd appOpenAd = this.appOpenAd;
        return appOpenAd != null && appOpenAd.isReady();
    }

    @Override
    public AdUnitConfig2 getConfig() {
        return config;
    }

    @Override
    public boolean show(Activity activity) {
        // The shared showing flag keeps a second app-open ad from opening over one already
        // displayed.
        if (showing || !isAvailable()) return false;
        appOpenAd.showAd();
        return true;
    }
}
