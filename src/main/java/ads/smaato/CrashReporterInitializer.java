/*
 * Starts the Smaato SDK at most once per process. It does so only when the stored in-app ad config
 * exists, consent has been given, and at least one interstitial unit or native placement is typed
 * as Smaato. The publisher id comes from that config, and a fixed literal is used when the config
 * has none.
 */
package ads.smaato;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads2.AdDialogManager2;

import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;
import com.smaato.sdk.core.SmaatoSdk;

import android.text.TextUtils;

import org.telegram.messenger.ApplicationLoader;

public abstract class CrashReporterInitializer {

    /**
     * Set before SmaatoSdk.init runs, so later init calls return early even if that call throws.
     */
    private static boolean initialized;

    public static void init() {
        if (!isSmaatoEnabled() || initialized) return;
        String appId = null;

        AppConfig3 ac = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (ac != null && ac.getAdData() != null && !TextUtils.isEmpty(ac.getAdData().getSmaatoPublisherId())) {
            appId = ac.getAdData().getSmaatoPublisherId();
        } else {
            appId = "YOUR_SMAATO_PUBLISHER_ID";
        }

        if (TextUtils.isEmpty(appId)) {
            return;
        }
        initialized = true;
        SmaatoSdk.init(ApplicationLoader.applicationLoaderInstance, appId);
    }

    /**
     * Types are matched by comparing stored integers with enum ordinals, so reordering the
     * AdNetwork or AdType constants changes which units count as Smaato; null entries are skipped.
     */
    private static boolean isSmaatoEnabled() {
        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null || !ConsentManager.getInstance().isConsentGiven()) {
            return false;
        }
        if (config.getInterstitialAd() != null && config.getInterstitialAd().getAdUnits() != null) {
            for (AdUnitConfig u : config.getInterstitialAd().getAdUnits()) {
                if (u != null && u.getAdType() == AdRequestManager.AdNetwork.Smaato.ordinal()) {
                    return true;
                }
            }
        }
        if (config.getNativeUnits() != null) {
            for (AdPlacement p : config.getNativeUnits()) {
                if (p != null && p.getType() == AdDialogManager2.AdType.SmaatoNative.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }
}
