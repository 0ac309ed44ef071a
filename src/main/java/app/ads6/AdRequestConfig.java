/*
 * Builds one app-open ad adapter per configured ad unit, loads them so that at most one keeps a
 * ready ad, and shows an ad once the configured interval has passed. loadProviders turns the
 * stored config into the providers list. loadAll puts the consent-allowed indices into
 * pendingIndices, and tryProviders walks that queue one load at a time, with advance resuming it
 * from each load callback. showAd tries the full-screen managers and the providers in order, and
 * onAdShowed records the show time that isIntervalElapsed later checks. Callers share one instance
 * through getInstance, and reset rebuilds its state from the current config.
 */
package app.ads6;

import app.ads.BaseAdHandler;
import app.ads.ConsentManager;
import app.ads.PopupUtils;
import app.ads.impl.BigoSplashAd;
import app.ads3.PangleAppOpenAdLoader;
import app.ads4.YandexAppOpenAd;
import ads.FullScreenAdManager2;
import ads2.AppOpenAdManager;
import ui.nativead.AppOpenAdLoader;

import android.app.Activity;

import com.zenmelor.Models.AdUnitConfig2;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.AppOpenConfig;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.telegram.ZenmelorPackages.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.UserConfig;

public class AdRequestConfig extends BaseAdHandler implements AppOpenAdApi.AppOpenAdListener {

    /**
     * Last config read from preferences; loadProviders and onAdShowed both replace it with a fresh
     * read.
     */
    private AppConfig3 config;
    /**
     * App-open section of the config, holding the last-shown time and the show period. It stays
     * null on a new instance when the config, the consent or the section is missing, which keeps
     * isIntervalElapsed false so showAd does nothing.
     */
    private AppOpenConfig frequencyCap;
    /**
     * Adapters in config order; their positions here are the indices held in pendingIndices. The
     * list is raw, so reads cast to AppOpenAdApi.
     */
    private List providers = new ArrayList<AppOpenAdApi>();
    /**
     * volatile so the double-checked read in getInstance never sees a half-built instance.
     */
    private static volatile AdRequestConfig instance;
    /**
     * Queue of provider indices for the current load run; while it is non-empty a run is in
     * progress and loadAll returns at once.
     */
    private List<Integer> pendingIndices = new ArrayList<Integer>();

    public AdRequestConfig() {
        loadProviders();
    }

    /**
     * Gives the existing instance fresh lists and refills them from the current config; it does
     * nothing before getInstance has first been called. config and frequencyCap change only if
     * loadProviders gets past its checks.
     */
    public static void reset() {

        if (instance == null)
            return;
        instance.providers = new ArrayList<>();
        instance.pendingIndices = new ArrayList<>();
        instance.loadProviders();
    }

    /**
     * Example: lastShownTime 1000 and showPeriod 300 give true only once currentTime() exceeds
     * 1300; at exactly 1300 the strict comparison still gives false.
     */
    private boolean isIntervalElapsed() {
        long time = currentTime();
        return frequencyCap != null && time > frequencyCap.getLastShownTime() + frequencyCap.getShowPeriod();
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock,
     * ensures racing threads create only one instance.
     */
    public static AdRequestConfig getInstance() {
        AdRequestConfig localInstance = instance;
        if (localInstance == null) {
            synchronized (AdRequestConfig.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AdRequestConfig();
                }
            }
        }
        return localInstance;
    }

    /**
     * Ordinals are the adType values stored in each ad unit config, so the order of constants must
     * stay fixed. Liftoff has no case in loadProviders, so units of that type get no adapter.
     */
    public enum AdNetwork {
        AdMob,
        Yandex,
        Liftoff,
        AppLovin,
        Pangle,
        BigoSplash,
        EvlaZo,
        AdManager
    }

    /**
     * Adds nothing when there is no stored config or consent is not given. It appends to providers
     * rather than replacing it, which is why reset hands it a new list first.
     */
    private void loadProviders() {

        this.config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null)
            return;
        if (!ConsentManager.getInstance().isConsentGiven())
            return;

        frequencyCap = config.getAppOpenAd();
        if (frequencyCap == null || frequencyCap.getAdUnits() == null)
            return;
        for (AdUnitConfig2 adConfig : frequencyCap.getAdUnits()) {
            // adType is used as an enum ordinal; values past the last constant are skipped.
            if (adConfig.getAdType() >= AdNetwork.values().length)
                continue;
            AppOpenAdApi adapter = null;

            // AdMob and AdManager units both get an AppOpenAdProvider.
            switch (AdNetwork.values()[adConfig.getAdType()]) {

                case AdMob:
                    adapter = new AppOpenAdProvider(adConfig, this);
                    break;
                case Yandex:
                    adapter = new YandexAppOpenAd(adConfig, this);
                    break;
                case AppLovin:
                    adapter = new AppOpenAdLoader(adConfig, this);
                    break;
                case Pangle:
                    adapter = new PangleAppOpenAdLoader(adConfig, this);
                    break;
                case BigoSplash:
                    adapter = new BigoSplashAd(adConfig, this);
                    break;
                case EvlaZo:
                    adapter = new AppOpenAdManager(adConfig, this);
                    break;
                case AdManager:
                    adapter = new AppOpenAdProvider(adConfig, this);
                    break;
            }
            if (adapter != null)
                providers.add(adapter);
        }
    }

    /**
     * Load callback for one provider. It acts only while that index is still at the head of the
     * queue, so a repeat call for a load the walk has already passed is ignored. The provider
     * counts toward position if it now holds an ad, and the walk continues.
     */
    private void advance(List<Integer> pendingIndices, int index, int position, AppOpenAdApi adapter, AdCallback onComplete) {
        if (pendingIndices.indexOf(index) == 0) {
            pendingIndices.remove(0);
            position += adapter.isAvailable() ? 1 : 0;
            tryProviders(pendingIndices, position, onComplete);
        }
    }

    /**
     * Loads ads from the providers allowed by consent.
     */
    public void loadAll(AdCallback onComplete) {
        if (!pendingIndices.isEmpty()) {
            if (onComplete != null)
                onComplete.onComplete();
            return;
        }
        for (int i = 0; i < providers.size(); i++) {
            AppOpenAdApi adapter = (AppOpenAdApi) providers.get(i);
            // canShowAds gets true for AdMob and AdManager units and false for every other
            // network; providers it rejects are left out of this run.
            if (!ConsentManager.getInstance().canShowAds(adapter.getConfig().getAdType() == AdNetwork.AdMob.ordinal() || adapter.getConfig().getAdType() == AdNetwork.AdManager.ordinal()))
                continue;
            // Keeps each index unique in the queue, which the head test in advance relies on.
            if (!pendingIndices.contains(i)) {
                pendingIndices.add(i);
            }
        }
        // Position 0 means no ready ad has been found yet; the callback runs when the queue is
        // drained.
        tryProviders(pendingIndices, 0, onComplete);
    }

    /**
     * Units with showType 1 are tried only when compulsory is true.
     */
    public void showAd(Activity activity, boolean compulsory) {
        if (activity == null || !isIntervalElapsed())
            return;

        // First attempt goes through FullScreenAdManager with a final argument of true; success
        // records the show time.
        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).showAd(PopupUtils.AdPlacement.AppOpen, activity, null, null, true)) {
            onAdShowed();
            return;
        }

        // The first provider whose show returns true ends the method. An AppOpenAdProvider reports
        // its own show through the listener, so onAdShowed is not called here.
        for (AppOpenAdApi adapter : (List<AppOpenAdApi>) providers) {
            AdUnitConfig2 config = adapter.getConfig();
            if (config.getShowType() == 1 && !compulsory)
                continue;
            boolean isAdMob = config.getAdType() == AdNetwork.AdMob.ordinal() || config.getAdType() == AdNetwork.AdManager.ordinal();
            if (!ConsentManager.getInstance().canShowAds(isAdMob))
                continue;
            if (adapter.show(activity))
                return;
        }

        // Fallbacks used only when no provider showed: FullScreenAdManager2, then
        // FullScreenAdManager with a final argument of false.
        if (FullScreenAdManager2.getInstance(UserConfig.selectedAccount).showAdIfReady(PopupUtils.AdPlacement.AppOpen, activity, null, null)) {
            onAdShowed();
        } else if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).showAd(PopupUtils.AdPlacement.AppOpen, activity, null, null, false)) {
            onAdShowed();
        }
    }

    @Override
    public void onAdShowed() {
        // Re-reads the stored config, stamps the current time as the last show and saves it.
        // frequencyCap is updated too, so the next isIntervalElapsed check uses the new time.
        config = SharedPreferencesManager.getDefaultInstance().getInAppAdConfig();
        if (config == null || config.getAppOpenAd() == null)
            return;
        frequencyCap = config.getAppOpenAd();
        frequencyCap.setLastShownTime(currentTime());
        SharedPreferencesManager.getDefaultInstance().saveInAppAdConfig(config);
    }


    /**
     * Removes indices from the front as it handles them; position counts ready ads found so far.
     * While position is 0, a provider without an ad is asked to load and the walk pauses until
     * advance resumes it, while a ready provider raises position. From position 1 on, each
     * remaining provider is dropped and its ad cleared, so only the first ready provider in queue
     * order keeps one. Example: for queue [0,1,2], provider 0 loads, advance sets position to 1,
     * providers 1 and 2 are dropped and cleared, then the callback runs.
     */
    public void tryProviders(List<Integer> prov, int position, AdCallback callback) {

        // A head index past the end of providers also ends the run, and the callback still fires.
        if (prov.isEmpty() || prov.get(0) >= providers.size()) {
            if (callback != null)
                callback.onComplete();
            return;
        }
        int index = prov.get(0);
        AppOpenAdApi adapter = (AppOpenAdApi) providers.get(index);
        if (position < 1) {
            if (!adapter.isAvailable()) {
                try {
                    // The lambda captures this step's index and position, so advance resumes with
                    // these values.
                    adapter.load(() -> advance(prov, index, position, adapter, callback));
                } catch (Exception e) {
                    // A load that throws counts as no ad: the provider is dropped, the walk goes
                    // on at once, and the exception is sent to Crashlytics.
                    prov.remove(0);
                    tryProviders(prov, position, callback);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                prov.remove(0);
                tryProviders(prov, position + 1, callback);
            }

        } else {
            prov.remove(0);
            if (adapter.isAvailable()) {
                adapter.clear();
            }
            tryProviders(prov, position, callback);
        }
    }
}
