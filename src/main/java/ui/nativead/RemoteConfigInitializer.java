/*
 * Starts the AppLovin SDK once, and only when consent is given and the stored in-app ad config
 * names AppLovin for at least one interstitial, native or app-open unit. The SDK key comes from
 * the stored config when it has one, otherwise from a built-in value. Initialization is handed to
 * a single-thread executor, which is shut down once the call has been made. sdkInitialized turns
 * true in the SDK's completion callback, and the ad loaders check it before requesting ads.
 */
package ui.nativead;

import app.ads.ConsentManager;
import app.ads2.AdDialogManager2;
import app.ads.interstitial.AdRequestManager;
import app.ads6.AdRequestConfig;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AdUnitConfig2;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.telegram.messenger.ApplicationLoader;

public abstract class RemoteConfigInitializer {
    public static boolean sdkInitialized;
    private static boolean initialized;
    private static String appId;

    public static void initializeIfEnabled() {
        // initialized is set before the background work runs, so later calls return here even
        // while the SDK is still starting.
        if (!isAppLovinEnabled() || initialized) return;
        appId = "YOUR_APPLOVIN_SDK_KEY";
        AppConfig3 _appConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // A non-empty key from the stored ad config replaces the built-in key.
        if (_appConfig != null && _appConfig.getAdData() != null && !TextUtils.isEmpty(_appConfig.getAdData().getApplovinAdkKey())) {
            appId = _appConfig.getAdData().getApplovinAdkKey();
        }

        initialized = true;
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            initializeSdk(service);
        });
    }

    public static boolean isAppLovinEnabled() {
        AppConfig3 _appConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // A missing config or missing consent disables AppLovin whatever the ad units say.
        if (_appConfig == null || !ConsentManager.getInstance().isConsentGiven()) return false;

        if (_appConfig.getInterstitialAd() != null && _appConfig.getInterstitialAd().getAdUnits() != null) {
            for (AdUnitConfig interstitialAdUnit : _appConfig.getInterstitialAd().getAdUnits()) {
                if (interstitialAdUnit == null) continue;
                // Ad types are compared by enum ordinal: an interstitial unit counts when its
                // adType equals the position of AppLovin in AdRequestManager.AdNetwork.
                if (interstitialAdUnit.getAdType() == AdRequestManager.AdNetwork.AppLovin.ordinal()) {
                    return true;
                }
            }
        }

        if (_appConfig.getNativeUnits() != null) {
            for (AdPlacement nativeUnit : _appConfig.getNativeUnits()) {
                if (nativeUnit == null) continue;
                // Native placements are matched against the ordinal of
                // AdDialogManager2.AdType.AppLovinNative instead.
                if (nativeUnit.getType() == AdDialogManager2.AdType.AppLovinNative.ordinal()) {
                    return true;
                }
            }
        }

        if (_appConfig.getAppOpenAd() != null && _appConfig.getAppOpenAd().getAdUnits() != null) {
            for (AdUnitConfig2 unit : _appConfig.getAppOpenAd().getAdUnits()) {
                if (unit == null) continue;
                // App-open units use a third enum, AdRequestConfig.AdNetwork, so each list is
                // checked against its own ordering.
                if (unit.getAdType() == AdRequestConfig.AdNetwork.AppLovin.ordinal()) {
                    return true;
                }
            }
        }
        // Null lists and null entries are skipped, so only a matching unit in one of the three
        // lists enables AppLovin.
        return false;
    }

    // Initialize the AppLovin SDK
    private static void initializeSdk(ExecutorService service) {
        // The builder is given the SDK key and the mediation provider "max".
        AppLovinSdkInitializationConfiguration configuration =
                AppLovinSdkInitializationConfiguration.builder(appId)
                        .setMediationProvider("max")
                        .build();
        AppLovinSdk.getInstance(ApplicationLoader.applicationContext)
                .initialize(configuration, RemoteConfigInitializer::onSdkInitialized);

        // shutdown lets the executor's only thread end after this task returns. It does not wait
        // for the SDK's completion callback.
        service.shutdown();
    }

    private static void onSdkInitialized(AppLovinSdkConfiguration config) {
        // Set only from the completion callback. Until it runs, both ad loaders reject every load
        // request.
        sdkInitialized = true;
    }
}
