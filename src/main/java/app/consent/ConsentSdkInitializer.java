/*
 * init() starts InneractiveAdManager only when isDtEnabled finds consent and an interstitial unit
 * of either DT network, and the app id is set. initStarted blocks a second start while one is
 * pending or done. The callback sets initialized only on SUCCESSFULLY and clears initStarted
 * otherwise, so init() may run again after a failure. isInitialized exposes the flag.
 */
package app.consent;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;

import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import org.telegram.messenger.ApplicationLoader;

/**
 * Starts the DT Exchange SDK at most once per process, and only when consent is given and the
 * stored config lists a DT unit and app id; it then carries the consent values itself.
 */
public abstract class ConsentSdkInitializer {
    private static boolean initialized;
    private static boolean initStarted;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init() {
        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // isDtEnabled returns false for a null config, which keeps config.getAdData() from running
        // on null.
        if (initStarted || !isDtEnabled(config) || config.getAdData() == null || TextUtils.isEmpty(config.getAdData().getDtAppId())) {
            return;
        }
        // Set before the asynchronous start, so calls made while it runs return early.
        initStarted = true;
        // Recorded ahead of initialize, so it is already set when the SDK starts.
        InneractiveAdManager.setGdprConsent(true);
        InneractiveAdManager.initialize(ApplicationLoader.applicationContext, config.getAdData().getDtAppId(), status -> {
            initialized = status == OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY;
            initStarted = initialized;
        });
    }

    private static boolean isDtEnabled(AppConfig3 config) {
        if (config == null || !ConsentManager.getInstance().isConsentGiven() || config.getInterstitialAd() == null || config.getInterstitialAd().getAdUnits() == null) {
            return false;
        }
        for (AdUnitConfig unit : config.getInterstitialAd().getAdUnits()) {
            // Units store their network as an AdNetwork ordinal, so reordering that enum changes
            // which units match.
            if (unit != null && (unit.getAdType() == AdRequestManager.AdNetwork.DTFairBid.ordinal() || unit.getAdType() == AdRequestManager.AdNetwork.DTExchange.ordinal())) {
                return true;
            }
        }
        return false;
    }
}
