/*
 * Starts the EvlaZo ads SDK once per process, and only when saved ad config and user consent call
 * for it. initialize reads the app id from the same saved config that hasEvlaZoNetwork scans for
 * EvlaZo ad units. The static initialized flag makes later calls return early after the SDK has
 * been started.
 */
package ads2;

import app.ads.ConsentManager;

import app.ads2.AdDialogManager2;

import app.ads6.AdRequestConfig;

import app.ads.interstitial.AdRequestManager;

import android.text.TextUtils;

import com.evlazo.ads.initialization.MobileAds;
import com.evlazo.ads.initialization.MobileAdsConfig;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AdUnitConfig2;
import com.zenmelor.SharedPreferencesManager;

import org.telegram.messenger.ApplicationLoader;

public abstract class AdInitializer {

    /**
     * Set only after a non-empty app id is found, so calls made before the config or consent exist
     * can succeed on a later try.
     */
    private static boolean initialized;

    public static void initialize() {
        if (!hasEvlaZoNetwork()) {
            return;
        }
        if (initialized) {
            return;
        }

        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();

        // Stays empty unless every link from the config down to the app id is present, so a
        // missing piece falls into the empty-id return below.
        String appId = "";
        if (config != null && config.getAdData() != null && !TextUtils.isEmpty(config.getAdData().getAbAppId())) {
            appId = config.getAdData().getAbAppId();
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }

        // Marked before the SDK call, so a repeat call made during startup returns at the guard
        // above.
        initialized = true;

        MobileAdsConfig mobileAdsConfig = new MobileAdsConfig();
        mobileAdsConfig.setAppId(appId);
        // Consent is passed as granted because hasEvlaZoNetwork already required it.
        mobileAdsConfig.setHasUserConsent(true);
        MobileAds.initialize(ApplicationLoader.applicationContext, mobileAdsConfig);
    }

    /**
     * True only when consent is given and at least one app-open unit, interstitial unit or native
     * placement uses the EvlaZo network. Null entries are skipped, and the first match returns at
     * once.
     */
    private static boolean hasEvlaZoNetwork() {
        AppConfig3 inAppAdConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (inAppAdConfig == null) {
            return false;
        }

        if (!ConsentManager.getInstance().isConsentGiven()) {
            return false;
        }

        if (inAppAdConfig.getAppOpenAd() != null && inAppAdConfig.getAppOpenAd().getAdUnits() != null) {
            for (AdUnitConfig2 adUnit : inAppAdConfig.getAppOpenAd().getAdUnits()) {
                if (adUnit == null) {
                    continue;
                }
                // App-open units are compared against the ordinal of AdRequestConfig.AdNetwork,
                // while interstitial units below use AdRequestManager.AdNetwork.
                if (adUnit.getAdType() == AdRequestConfig.AdNetwork.EvlaZo.ordinal()) {
                    return true;
                }
            }
        }
        if (inAppAdConfig.getInterstitialAd() != null && inAppAdConfig.getInterstitialAd().getAdUnits() != null) {
            for (AdUnitConfig adUnit : inAppAdConfig.getInterstitialAd().getAdUnits()) {
                if (adUnit == null) {
                    continue;
                }
                if (adUnit.getAdType() == AdRequestManager.AdNetwork.EvlaZo.ordinal()) {
                    return true;
                }
            }
        }
        if (inAppAdConfig.getNativeUnits() != null) {
            for (AdPlacement adPlacement : inAppAdConfig.getNativeUnits()) {
                if (adPlacement == null) {
                    continue;
                }
                // getType is used as an index into the AdType values, so it must lie within that
                // enum's range.
                if (AdDialogManager2.getInstance().isEvlaZoType(AdDialogManager2.AdType.values()[adPlacement.getType()])) {
                    return true;
                }
            }
        }
        // Consent is given but no unit uses this network, so initialize does nothing.
        return false;
    }
}
