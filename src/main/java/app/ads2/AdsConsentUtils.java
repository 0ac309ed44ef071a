/*
 * Gates ad display on consent and remote config through static state. applyGdprConsent pushes
 * consent flags to several mediation SDKs, starts Google Mobile Ads initialization on a new thread
 * and sets gdprApplied. The initialization callback then sets adMobInitialized, logs the elapsed
 * time and notifies the listener. canShowAds reads those two flags, isAdAllowed applies the stored
 * config's mediation filters as a deny list, and getAdNetwork maps a response's adapter class name
 * to an AdNetwork.
 */
package app.ads2;

import app.ads.AdsInitializer;
import app.ads.ConsentManager;

import app.ads6.AdRequestConfig;

import app.consent.ConsentSdkInitializer;

import app.ads.interstitial.AdRequestManager;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdSource;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AdUnitConfig2;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.ads.mediation.inmobi.InMobiConsent;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.moloco.sdk.publisher.privacy.MolocoPrivacy;
import com.unity3d.ads.metadata.MetaData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.ApplicationLoader;

public abstract class AdsConsentUtils {

    /**
     * Set only at the end of applyGdprConsent and never cleared in this class.
     */
    private static boolean gdprApplied;
    /**
     * Set by the initialization callback; once true, canShowAds returns true without consulting
     * config.
     */
    private static boolean adMobInitialized;
    /**
     * Written just before MobileAds.initialize and read in onAdMobInitialized to measure
     * initialization time.
     */
    private static long adMobInitStartTime;

    /**
     * Ordinals are compared with AdSource types from config, so reordering constants changes what
     * stored filters mean; All is 0, Native is 3.
     */
    public enum AdFormat {
        All, Interstitial, AppOpen, Native, Banner, Rewarded, RewardedInterstitial,
    }

    /**
     * Constant names are matched case-insensitively against filter sources in isAdAllowed, so
     * renaming one changes filtering.
     */
    public enum AdNetwork {
        AdMob, MyTarget, Facebook, Pangle, Mintegral, InMobi, AppLovin, IronSource, Unity, DigitalTurbine, Moloco, PremiumAds, Liftoff, Solrivia
    }

    /**
     * Before AdMob finishes initializing, ads are allowed only if consent was applied and a stored
     * config exists whose ad settings are absent or not disabled; for example gdprApplied true
     * with null ad settings gives true, while a missing config gives false.
     */
    public static boolean canShowAds() {
        if (adMobInitialized)
            return true;
        if (gdprApplied) {
            AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
            return config != null && (config.getAdSettings() == null || !config.getAdSettings().isDisabled());
        }
        return false;
    }

    /**
     * Any filter whose type is 0 or this format's ordinal and whose source is "all" or this
     * network's name blocks the pair; an entry with type 3 and source "pangle" makes (Native,
     * Pangle) false while (Banner, Pangle) stays true. No config or no filters allows everything.
     */
    public static boolean isAdAllowed(AdFormat format, AdNetwork network) {
        AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
        if (config != null && config.getMediationFilters() != null) {
            List<AdSource> list = config.getMediationFilters();
            for (AdSource item : list) {
                if (item.getType() == AdFormat.All.ordinal() || item.getType() == format.ordinal()) {
                    if (item.getSource().equalsIgnoreCase("all") || item.getSource().equalsIgnoreCase(network.name())) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The first substring match in this order wins, so a name containing "vungle" gives Liftoff
     * and "fyber" gives DigitalTurbine; null info, an empty name, no match or an exception all
     * fall back to AdMob.
     */
    public static AdNetwork getAdNetwork(ResponseInfo info) {
        try {
            if (info != null && !TextUtils.isEmpty(info.getMediationAdapterClassName())) {
                String value = info.getMediationAdapterClassName().toLowerCase();
                if (value.contains("facebook")) {
                    return AdNetwork.Facebook;
                } else if (value.contains("pangle")) {
                    return AdNetwork.Pangle;
                } else if (value.contains("mintegral")) {
                    return AdNetwork.Mintegral;
                } else if (value.contains("inmobi")) {
                    return AdNetwork.InMobi;
                } else if (value.contains("applovin")) {
                    return AdNetwork.AppLovin;
                } else if (value.contains("ironsource")) {
                    return AdNetwork.IronSource;
                } else if (value.contains("unity")) {
                    return AdNetwork.Unity;
                } else if (value.contains("fyber")) {
                    return AdNetwork.DigitalTurbine;
                } else if (value.contains("moloco")) {
                    return AdNetwork.Moloco;
                } else if (value.contains("vungle")) {
                    return AdNetwork.Liftoff;
                } else if (value.contains("solrivia")) {
                    return AdNetwork.Solrivia;
                } else if (value.contains("admob")) {
                    return AdNetwork.AdMob;
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return AdNetwork.AdMob;
    }

    public static void applyGdprConsent(AdsInitializer.OnInitializationCompleteListener listener, Activity activity) {

        // Once gdprApplied is set, later calls do nothing; when hasAdMobAccount is false nothing
        // runs and this method never reaches the listener.
        if (hasAdMobAccount() && !gdprApplied) {

            MBridgeSDK sdkInstance = MBridgeSDKFactory.getMBridgeSDK();
            sdkInstance.setConsentStatus(ApplicationLoader.applicationContext, 1);

            AppLovinPrivacySettings.setHasUserConsent(true);
            AppLovinPrivacySettings.setDoNotSell(true);
            // Pass GDPR consent to Pangle adapter
            PangleMediationAdapter.setGDPRConsent(1);

            // Initialization starts on a new thread, so the consent calls below proceed without
            // waiting for it.
            new Thread(() -> initializeAdMob(activity, listener)).start();

            JSONObject consentObject = new JSONObject();
            try {
                consentObject.put("gdpr_consent_available", true);
                consentObject.put("gdpr", "1");
            } catch (JSONException e) {
            }
            InMobiConsent.updateGDPRConsent(consentObject);

            MetaData metaData = new MetaData(ApplicationLoader.applicationContext);
            metaData.set("gdpr.consent", true);
            metaData.commit();

            if (!ConsentSdkInitializer.isInitialized()) {
                InneractiveAdManager.setGdprConsent(true);
                InneractiveAdManager.setGdprConsentString("consentString");
                InneractiveAdManager.setUSPrivacyString("1YNN");
            }

            MolocoPrivacy.PrivacySettings privacySettings = new MolocoPrivacy.PrivacySettings(true, false, true);
            MolocoPrivacy.setPrivacy(privacySettings);

            // Set last, so an exception from any SDK call above leaves it false and a later call
            // runs the whole block again.
            gdprApplied = true;
        }
    }

    /**
     * Needs a stored config and consent; true as soon as any interstitial unit, native placement
     * or app-open unit uses AdMob or AdManager, checked in that order. Each list compares against
     * a different enum: AdRequestManager.AdNetwork, AdDialogManager2.AdType and
     * AdRequestConfig.AdNetwork. Null entries are skipped.
     */
    public static boolean hasAdMobAccount() {
        AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();

        if (config != null && ConsentManager.getInstance().isConsentGiven()) {

            if (config.getInterstitialAd() != null && config.getInterstitialAd().getAdUnits() != null) {
                for (AdUnitConfig item : config.getInterstitialAd().getAdUnits()) {
                    if (item != null && (item.getAdType() == AdRequestManager.AdNetwork.AdMob.ordinal() ||
                            item.getAdType() == AdRequestManager.AdNetwork.AdManager.ordinal())) {
                        return true;
                    }
                }
            }

            if (config.getNativeUnits() != null) {
                for (AdPlacement item : config.getNativeUnits()) {
                    // The stored type indexes AdType.values() directly, so a value outside that
                    // enum's range throws ArrayIndexOutOfBoundsException.
                    if (item != null && (AdDialogManager2.getInstance().isDialogType(AdDialogManager2.AdType.values()[item.getType()]) || AdDialogManager2.getInstance().isAdManagerType(AdDialogManager2.AdType.values()[item.getType()]))) {
                        return true;
                    }
                }
            }

            if (config.getAppOpenAd() != null) {
                List<AdUnitConfig2> list = config.getAppOpenAd().getAdUnits();

                if (list != null) {
                    for (AdUnitConfig2 item : list) {
                        if (item != null && (item.getAdType() == AdRequestConfig.AdNetwork.AdMob.ordinal() ||
                                item.getAdType() == AdRequestConfig.AdNetwork.AdManager.ordinal())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static void onAdMobInitialized(AdsInitializer.OnInitializationCompleteListener listener, InitializationStatus initializationStatus) {
        adMobInitialized = true;
        long duration = System.currentTimeMillis() - adMobInitStartTime;
        // Only durations above 0 and below 600000 ms are logged; 2500 ms is logged, while a
        // negative value from a clock change is dropped.
        if (duration > 0 && duration < 10 * 60 * 1000) {
            AdsInitializer.logInitEvent("AdMobInitializationDuration", duration);
        }

        if (listener != null) {
            listener.onInitializationComplete();
        }
    }

    /**
     * Falls back to the application context when no activity is given; an exception thrown by
     * initialize is recorded to Crashlytics instead of escaping the thread.
     */
    private static void initializeAdMob(Activity activity, AdsInitializer.OnInitializationCompleteListener listener) {
        try {
            adMobInitStartTime = System.currentTimeMillis();
            // Initialize the Google Mobile Ads SDK on a background thread.
            MobileAds.initialize(activity == null ? ApplicationLoader.applicationContext : activity, initializationStatus -> onAdMobInitialized(listener, initializationStatus));

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
