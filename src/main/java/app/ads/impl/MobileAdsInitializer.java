/*
 * Starts the Bigo SDK at most once per process, and only when the saved in-app ad config names a
 * Bigo unit in the interstitial, native or app-open lists, the user has given consent, and a Bigo
 * app id is configured. The static flag is set only after those checks pass and just before the
 * SDK call, so early calls that fail a check can succeed on a later call once config or consent is
 * in place. The GDPR consent flag is passed to the SDK before initialization.
 */
package app.ads.impl;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads2.AdDialogManager2;
import app.ads6.AdRequestConfig;

import android.text.TextUtils;

import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AdUnitConfig2;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import org.telegram.messenger.ApplicationLoader;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import sg.bigo.ads.api.AdConfig;

public abstract class MobileAdsInitializer {

    /**
     * Static, so it is shared by every caller in the process; it stays false until an app id has
     * been found.
     */
    private static boolean initialized;

    public static void initialize() {
        // hasBigoPlacement runs first and also enforces the consent check.
        if (!hasBigoPlacement() || initialized) return;
        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // Starts empty so a missing config, ad data or app id falls through to the early return
        // below without setting the flag.
        String appId = "";
        if (config != null && config.getAdData() != null && !TextUtils.isEmpty(config.getAdData().getBigoAppId())) {
            appId = config.getAdData().getBigoAppId();
        }
        if (TextUtils.isEmpty(appId)) return;
        initialized = true;

        AdConfig adConfig = new AdConfig.Builder().setAppId(appId).build();
        // Consent is reported as granted here; hasBigoPlacement has already required
        // ConsentManager to report consent, so this line runs only after the user agreed.
        BigoAdSdk.setUserConsent(ApplicationLoader.applicationContext, ConsentOptions.GDPR, true);
        // The completion callback routes to onSdkInitialized, which performs no work.
        BigoAdSdk.initialize(ApplicationLoader.applicationContext, adConfig, () -> {
            onSdkInitialized();

        });

    }

    private static void onSdkInitialized() {
        // do nothing
    }

    /**
     * Scans the three unit lists and returns true on the first matching unit. Each list is matched
     * against the ordinal of a different enum, so the stored integer type must follow that enum's
     * declaration order. Null lists and null entries are skipped.
     */
    private static boolean hasBigoPlacement() {
        boolean hasPlacement = false;

        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null) return false;

        if (!ConsentManager.getInstance().isConsentGiven()) return false;

        if (config.getInterstitialAd() != null && config.getInterstitialAd().getAdUnits() != null) {
            for (AdUnitConfig adUnit : config.getInterstitialAd().getAdUnits()) {
                if (adUnit == null) continue;
                if (adUnit.getAdType() == AdRequestManager.AdNetwork.Bigo.ordinal()) {
                    hasPlacement = true;
                    break;
                }
            }
        }

        if (config.getNativeUnits() != null) {
            for (AdPlacement adUnit : config.getNativeUnits()) {
                if (adUnit == null) continue;
                if (adUnit.getType() == AdDialogManager2.AdType.BigoNative.ordinal()) {
                    hasPlacement = true;
                    break;
                }
            }
        }

        if (config.getAppOpenAd() != null && config.getAppOpenAd().getAdUnits() != null) {
            for (AdUnitConfig2 adUnit : config.getAppOpenAd().getAdUnits()) {
                if (adUnit == null) continue;
                if (adUnit.getAdType() == AdRequestConfig.AdNetwork.BigoSplash.ordinal()) {
                    hasPlacement = true;
                    break;
                }
            }
        }

        return hasPlacement;
    }
}
