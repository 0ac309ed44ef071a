/*
 * Starts the Yandex mobile ads SDK once, and only when consent was given and the stored in-app ad
 * config names at least one Yandex unit among its interstitial, native or app-open placements.
 * initialize sets initStarted before calling MobileAds.initialize, so later calls return early
 * even before the SDK calls back. A call made while a VoIP call is active returns without setting
 * initStarted, so a later call can still start the SDK. onInitialized is the SDK callback: it sets
 * initialized and logs how long startup took, measured from startTime.
 */
package app.ads4;

import app.ads.AdsInitializer;
import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads2.AdDialogManager2;
import app.ads6.AdRequestConfig;

import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AdUnitConfig2;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;
import com.yandex.mobile.ads.common.MobileAds;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.voip.VoIPService;

abstract public class AdCallbackDispatcher {

    /**
     * Set only in the SDK callback, so it stays false between the start request and completion.
     */
    public static boolean initialized;
    private static long startTime;
    private static boolean initStarted;

    public static void initialize() {
        // A disabled config or a start already requested returns early.
        if (!isYandexEnabled() || initStarted) {
            return;
        }
        if (VoIPService.getSharedInstance() != null) {
            return;
        }

        initStarted = true;
        // Consent was already confirmed inside isYandexEnabled, so it is passed to the SDK as
        // granted.
        MobileAds.setUserConsent(true);
        // Recorded just before the start request, so the logged duration covers only SDK startup.
        startTime = System.currentTimeMillis();
        MobileAds.initialize(ApplicationLoader.applicationContext, AdCallbackDispatcher::onInitialized);
    }

    /**
     * Returns false at once on a null config or missing consent. It then scans each list, skipping
     * null lists and null units, and returns true on the first unit whose type matches that
     * placement's Yandex enum ordinal.
     */
    private static boolean isYandexEnabled() {
        AppConfig3 appConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (appConfig == null || !ConsentManager.getInstance().isConsentGiven()) {
            return false;
        }
        if (appConfig.getInterstitialAd() != null && appConfig.getInterstitialAd().getAdUnits() != null) {
            for (AdUnitConfig unit : appConfig.getInterstitialAd().getAdUnits()) {
                if (unit != null && unit.getAdType() == AdRequestManager.AdNetwork.Yandex.ordinal()) {
                    return true;
                }
            }
        }
        if (appConfig.getNativeUnits() != null) {
            for (AdPlacement unit : appConfig.getNativeUnits()) {
                if (unit != null && unit.getType() == AdDialogManager2.AdType.YandexNative.ordinal()) {
                    return true;
                }
            }
        }
        if (appConfig.getAppOpenAd() != null && appConfig.getAppOpenAd().getAdUnits() != null) {
            for (AdUnitConfig2 unit : appConfig.getAppOpenAd().getAdUnits()) {
                if (unit != null && unit.getAdType() == AdRequestConfig.AdNetwork.Yandex.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void onInitialized() {
        initialized = true;
        long duration = System.currentTimeMillis() - startTime;
        // Only durations strictly between 0 and 600000 ms (ten minutes) are logged, which drops
        // clock jumps and stale values.
        if (duration > 0 && duration < 10 * 60 * 1000) {
            AdsInitializer.logInitEvent("YandexInitializationDuration", duration);
        }
    }
}
