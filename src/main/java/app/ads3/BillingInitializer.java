/*
 * Starts the PAGSdk only when the stored in-app ad config exists, consent has been given, and at
 * least one interstitial, native or app-open unit is typed for this network. initialize() checks
 * isPangleEnabled() and the static initialized flag, then takes the app id from the config's ad
 * data when that id is non-empty. It sets the flag before starting the asynchronous init, so calls
 * made while init runs return at once. The fail callback clears the flag so a later call can try
 * again, while success leaves it set.
 */
package app.ads3;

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
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.R;

public abstract class BillingInitializer {
    private static boolean initialized;

    public static void initialize(){
        if(!isPangleEnabled() || initialized)
            return;

        AppConfig3 appConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        String appId = "YOUR_PANGLE_APP_ID";

        // A config id replaces the built-in one only when the config, its ad data and the id are
        // all present and non-empty.
        if(appConfig != null && appConfig.getAdData() != null && !TextUtils.isEmpty(appConfig.getAdData().getPangleAppId()))
            appId = appConfig.getAdData().getPangleAppId();

        if(TextUtils.isEmpty(appId))
            return;

        initialized = true;

        PAGConfig pagConfig = new PAGConfig.Builder()
                .appId(appId)
                .appIcon(R.drawable.ic_launcher_dr) //Icon of App
                .setGDPRConsent(1)
                .build();

        PAGSdk.init(ApplicationLoader.applicationContext, pagConfig, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {

            }

            @Override
            public void fail(int code, String msg) {
                initialized = false;
            }
        });
    }

    /**
     * Returns true at the first non-null unit whose stored type equals this network's constant,
     * checking interstitial, native and app-open units in that order. Each list is compared
     * against the ordinal of a different enum, so reordering the constants of any of those enums
     * changes which stored values match.
     */
    private static boolean isPangleEnabled(){
        AppConfig3 appConfig = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();

        // Without a config, or without consent, it returns false whatever units are configured.
        if(appConfig == null || !ConsentManager.getInstance().isConsentGiven())
            return false;

        if (appConfig.getInterstitialAd() != null && appConfig.getInterstitialAd().getAdUnits() != null)
            for (AdUnitConfig adUnit : appConfig.getInterstitialAd().getAdUnits()) {
                if(adUnit != null && adUnit.getAdType() == AdRequestManager.AdNetwork.Pangle.ordinal())
                    return true;
            }

        if (appConfig.getNativeUnits() != null)
            for (AdPlacement adUnit : appConfig.getNativeUnits()) {
                if(adUnit != null && adUnit.getType() == AdDialogManager2.AdType.PangleNative.ordinal())
                    return true;
            }

        if (appConfig.getAppOpenAd() != null && appConfig.getAppOpenAd().getAdUnits() != null)
            for (AdUnitConfig2 adUnit : appConfig.getAppOpenAd().getAdUnits()) {
                if(adUnit != null && adUnit.getAdType() == AdRequestConfig.AdNetwork.Pangle.ordinal())
                    return true;
            }

        return false;
    }
}
