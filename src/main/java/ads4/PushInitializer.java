/*
 * init() reads the stored AppConfig3 and starts InMobiSdk only after isInMobiEnabled finds consent
 * and an interstitial or native unit of the InMobi type. The two static flags work as a pair:
 * initStarted blocks new starts while one is pending or has succeeded.
 */
package ads4;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads2.AdDialogManager2;

import android.text.TextUtils;

import com.inmobi.sdk.InMobiSdk;
import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

/**
 * Starts the InMobi SDK at most once per process, and only when consent is given and the stored
 * config lists an InMobi unit and account id; initialized flips when the SDK reports success.
 */
public abstract class PushInitializer {
    public static boolean initialized;
    private static boolean initStarted;

    public static void init() {
        AppConfig3 config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        // A null config makes isInMobiEnabled return false, which stops the check before
        // config.getAdData() runs.
        if (initStarted || !isInMobiEnabled(config) || config.getAdData() == null || TextUtils.isEmpty(config.getAdData().getInmobiAccountId())) {
            return;
        }
        // Set before the asynchronous init, so calls made while it runs return early.
        initStarted = true;
        // The consent object is the same on every call; isInMobiEnabled has already required
        // ConsentManager's consent.
        JSONObject consent = new JSONObject();
        try {
            consent.put("gdpr_consent_available", true);
            consent.put("gdpr", "1");
        } catch (JSONException ignored) {
        }
        InMobiSdk.init(ApplicationLoader.applicationContext, config.getAdData().getInmobiAccountId(), consent, error -> {
            // On failure initStarted drops back to false, so a later init() tries again; on
            // success both flags stay true.
            initialized = error == null;
            initStarted = initialized;
        });
    }

    private static boolean isInMobiEnabled(AppConfig3 config) {
        if (config == null || !ConsentManager.getInstance().isConsentGiven()) {
            return false;
        }
        if (config.getInterstitialAd() != null && config.getInterstitialAd().getAdUnits() != null) {
            for (AdUnitConfig unit : config.getInterstitialAd().getAdUnits()) {
                // Ad types are stored as ordinals of AdRequestManager.AdNetwork and
                // AdDialogManager2.AdType, so reordering either enum changes which units match.
                if (unit != null && unit.getAdType() == AdRequestManager.AdNetwork.InMobi.ordinal()) {
                    return true;
                }
            }
        }
        if (config.getNativeUnits() != null) {
            for (AdPlacement unit : config.getNativeUnits()) {
                if (unit != null && unit.getType() == AdDialogManager2.AdType.InMobiNative.ordinal()) {
                    return true;
                }
            }
        }
        return false;
    }
}
