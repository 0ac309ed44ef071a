/*
 * Builds interstitial adapters from the stored app config and coordinates loading and showing
 * across them, as a lazily created singleton. requestAd() queues indexes of eligible adapters.
 * processQueue() loads them one at a time, and each adapter's completion callback advances the
 * queue through onLoadFinished(). showInterstitialInternal() checks a rolling show limit kept in
 * the config's show-time list. It then tries the full-screen managers and the loaded adapters in a
 * fixed order, recording each successful show and persisting it through SharedPreferencesManager.
 * reset() rebuilds the adapters and queues.
 */
package app.ads.interstitial;

import app.ads.BaseAdHandler;
import app.ads.ConsentManager;
import app.ads.PopupUtils;

import ads.FullScreenAdManager2;

import ads2.AdInterstitialHolder;

import ads3.MintegralInterstitialAd;

import ads4.InMobiInterstitialAd;

import ads.smaato.SmaatoInterstitialAdapter;

import app.ads.impl.BigoInterstitialAd;

import app.ads3.PangleInterstitialAd;

import app.ads4.YandexInterstitialAd;

import ui.nativead.InterstitialAdLoader2;

import digitalturbine.FairBidInterstitialAd;

import digitalturbine.DtExchangeInterstitialAd;

import android.app.Activity;

import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.InterstitialConfig;
import com.zenmelor.SharedPreferencesManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import org.telegram.ZenmelorPackages.Ad.FullScreenAd.FullScreenAdManager;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.UserConfig;

public class AdRequestManager extends BaseAdHandler {

    private static AdRequestManager instance;
    /**
     * Adapters in config order, minus units whose type is out of range or has no case. Queue
     * entries are indexes into this list, not into the config's unit list.
     */
    private List adapters = new ArrayList();
    /**
     * Indexes waiting to load for normal requests. While it is non-empty, new normal requests
     * complete at once without queuing.
     */
    private List showQueue = new ArrayList();
    /**
     * Indexes waiting to load for CloseCall requests, which only aim to keep one ad ready.
     */
    private List loadQueue = new ArrayList();
    private InterstitialConfig config;

    public enum AdNetwork {
        AdMob,
        MyTarget,
        IronSource,
        UnityAds,
        Mintegral,
        Smaato,
        Liftoff,
        Yandex,
        AppLovin,
        Pangle,
        Bigo,
        Facebook,
        EvlaZo,
        DTFairBid,
        DTExchange,
        InMobi,
        AdManager
    }

    public enum AdRequestType {
        StreamVideo,
        Video,
        Profile,
        Menu,
        AccountChange,
        Channel,
        Global,
        CloseCall
    }

    private AdRequestManager() {
        loadAdapters();
    }

    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null) {
                    instance = new AdRequestManager();
                }
            }
        }
        return instance;
    }

    private void loadAdapters() {
        AppConfig3 appConfig = SharedPreferencesManager.getInstance().getAppConfig();
        // Without config, units or consent, no adapters are built and config keeps its previous
        // value. If that value is null, canShow() refuses every request.
        if (appConfig == null || appConfig.getInterstitialAd() == null || appConfig.getInterstitialAd().getAdUnits() == null || !ConsentManager.getInstance().isConsentGiven()) {
            return;
        }
        config = appConfig.getInterstitialAd();
        for (AdUnitConfig interstitial : config.getAdUnits()) {
            // getAdType() is used as an ordinal of AdNetwork; values past the last constant are
            // skipped.
            if (interstitial.getAdType() >= AdNetwork.values().length) {
                continue;
            }
            BaseAdHandler adapter = null;

            // Networks without a case here, such as MyTarget or IronSource, leave adapter null and
            // are not added. AdMob and AdManager units share the same adapter class.
            switch (AdNetwork.values()[interstitial.getAdType()]) {
                case AdMob:
                    adapter = new AdMobInterstitialAdapter(interstitial);
                    break;
                case Mintegral:
                    adapter = new MintegralInterstitialAd(interstitial);
                    break;
                case Smaato:
                    adapter = new SmaatoInterstitialAdapter(interstitial);
                    break;
                case Yandex:
                    adapter = new YandexInterstitialAd(interstitial);
                    break;
                case EvlaZo:
                    adapter = new AdInterstitialHolder(interstitial);
                    break;
                case AppLovin:
                    adapter = new InterstitialAdLoader2(interstitial);
                    break;
                case Pangle:
                    adapter = new PangleInterstitialAd(interstitial);
                    break;
                case Bigo:
                    adapter = new BigoInterstitialAd(interstitial);
                    break;
                case InMobi:
                    adapter = new InMobiInterstitialAd(interstitial);
                    break;
                case DTFairBid:
                    adapter = new FairBidInterstitialAd(interstitial);
                    break;
                case DTExchange:
                    adapter = new DtExchangeInterstitialAd(interstitial);
                    break;
                case AdManager:
                    adapter = new AdMobInterstitialAdapter(interstitial);
                    break;
            }
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
    }

    private void onLoadFinished(List queue, int index, int loadCount, AdShowable adapter, boolean shouldRetryShow, AdCallback callback) {
        // Only continue if this adapter is still at the head of the queue
        if (queue.indexOf(index) == 0) {
            queue.remove(0);
            // The new count is the value captured when this load started, plus one if the adapter
            // now holds an ad.
            processQueue(queue, loadCount + (adapter.isLoaded() ? 1 : 0), shouldRetryShow, callback);
        }
    }

    /**
     * Only requests fresh loads for this type. Nothing is shown and no listener is notified.
     */
    private void retryShow(AdRequestType adRequestType) {
        requestAd(adRequestType, null);
    }

    // Loads the queued adapters one after another until enough ads are loaded; adapters beyond that are released
    private void processQueue(List queue, int loadCount, boolean forShow, AdCallback callback) {
        // An empty queue ends the pass and notifies the callback. So does a head index past the
        // adapter list, which can happen after reset() replaced that list.
        if (queue.isEmpty() || (int) queue.get(0) >= adapters.size()) {
            if (callback != null) {
                callback.onComplete();
            }
            return;
        }
        int index = (int) queue.get(0);
        AdShowable adapter = (AdShowable)adapters.get(index);
        // && binds tighter than ||, so a show pass loads until showCount ads are held and a cache
        // pass until one is. Example: with showCount 2 and queue [0, 3, 5], adapter 0 loads,
        // adapter 3 already holds an ad, and any ad held by adapter 5 is released.
        if (forShow && loadCount < config.getShowCount() || !forShow && loadCount < 1) {
            if (!adapter.isLoaded()) {
                try {
                    adapter.load(() -> onLoadFinished(queue, index, loadCount, adapter, forShow, callback));
                } catch (Exception e) {
                    queue.remove(0);
                    processQueue(queue, loadCount, forShow, callback);
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            } else {
                queue.remove(0);
                processQueue(queue, loadCount + 1, forShow, callback);
            }
        } else {
            queue.remove(0);
            if (adapter.isLoaded()) {
                // Ads beyond the target are dropped, so held ads stay with the earliest queued
                // adapters.
                adapter.release();
            }
            processQueue(queue, loadCount, forShow, callback);
        }
    }

    /**
     * Does nothing before the first getInstance(). The lists are replaced rather than cleared. A
     * pass already running keeps its own queue list, but its indexes are then looked up in the new
     * adapter list.
     */
    public static void reset() {
        if (instance == null) {
            return;
        }
        getInstance().adapters = new ArrayList();
        getInstance().showQueue = new ArrayList();
        getInstance().loadQueue = new ArrayList();
        getInstance().loadAdapters();
    }

    private void saveConfig() {
        AppConfig3 appConfig = SharedPreferencesManager.getInstance().getAppConfig();
        if (appConfig != null) {
            appConfig.setInterstitialAd(config);
            SharedPreferencesManager.getInstance().saveAppConfig(appConfig);
        }
    }

    private void recordShown(AdRequestType adRequestType) {
        // CloseCall shows are not counted against the limit.
        if (adRequestType == AdRequestType.CloseCall) {
            return;
        }
        // The time is saved at once, so the count survives as long as the stored app config does.
        config.getShowTimeList().add(currentTime());
        saveConfig();
    }

    /**
     * Enforces a rolling limit of getShowCount() counted shows within getShowPeriod(). Example:
     * with count 3, period 3600000 and stored times [now-4000000, now-100], the first entry
     * expires, one remains, and the call returns true.
     */
    private boolean canShow(AdRequestType adRequestType) {
        if (config == null) {
            return false;
        }
        if (adRequestType == AdRequestType.CloseCall) {
            return true;
        }
        long now = currentTime();
        boolean shouldUpdateStorage = false;
        List showTimeList = config.getShowTimeList();
        // Drop show times that fell out of the show period
        for (int i = showTimeList.size() - 1; i >= 0; --i) {
            if ((long) showTimeList.get(i) + config.getShowPeriod() < now) {
                showTimeList.remove(i);
                shouldUpdateStorage = true;
            }
        }
        if (shouldUpdateStorage) {
            saveConfig();
        }
        return showTimeList.size() < config.getShowCount();
    }

    private static void logEvent3(AdRequestType adRequestType) {
        if (adRequestType == null) {
            return;
        }
        // The event name is the request type's constant name. It is logged on every show attempt,
        // before the limit check.
        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(adRequestType.name(), null);
    }

    /**
     * Decides which units take part in loading. Types 0 and 1 load for every request except
     * CloseCall, type 2 loads only for CloseCall, and any other value never loads.
     */
    public boolean isEligible(int showType, AdRequestType adRequestType) {
        switch (showType) {
            case 0:
            case 1:
                return adRequestType != AdRequestType.CloseCall;
            case 2:
                return adRequestType == AdRequestType.CloseCall;
            default:
                return false;
        }
    }

    /**
     * Decides which units may show, and is stricter than isEligible(). Type 0 excludes Global,
     * AccountChange, Channel and CloseCall. Type 1 also allows Channel. Type 2 shows only on
     * CloseCall.
     */
    public boolean isEligibleForType(int showType, AdRequestType adRequestType) {
        if (showType == 0) {
            return adRequestType != AdRequestType.Global &&
                    adRequestType != AdRequestType.AccountChange &&
                    adRequestType != AdRequestType.Channel &&
                    adRequestType != AdRequestType.CloseCall;
        } else if (showType == 1) {
            return adRequestType != AdRequestType.Global &&
                    adRequestType != AdRequestType.AccountChange &&
                    adRequestType != AdRequestType.CloseCall;
        } else if (showType == 2) {
            return adRequestType == AdRequestType.CloseCall;
        } else {
            return false;
        }
    }

    public void requestAd(AdRequestType adRequestType, AdCallback adRequestListener) {
        // Only chooses which queue to fill; nothing is displayed here.
        boolean fillShowQueue = adRequestType != AdRequestType.CloseCall;
        if (fillShowQueue && !showQueue.isEmpty()) {
            if (adRequestListener != null) {
                adRequestListener.onComplete();
            }
            return;
        }
        // A cache pass starts only if the load queue was empty beforehand, so a single chain of
        // load callbacks walks it.
        boolean shouldUpdateCache = !fillShowQueue && loadQueue.isEmpty();
        for (int i = 0; i < adapters.size(); ++i) {
            AdShowable adapter = (AdShowable) adapters.get(i);
            AdUnitConfig interstitial = adapter.getInterstitial();
            // Consent is checked per unit. The flag tells ConsentManager whether the unit is an
            // AdMob or AdManager unit.
            if (interstitial == null || !isEligible(interstitial.getShowType(), adRequestType) || !ConsentManager.getInstance().canShowAds(interstitial.getAdType() == AdNetwork.AdMob.ordinal() || interstitial.getAdType() == AdNetwork.AdManager.ordinal())) {
                continue;
            }
            if (fillShowQueue) {
                if (!showQueue.contains(i)) {
                    showQueue.add(i);
                }
            } else {
                if (!loadQueue.contains(i)) {
                    loadQueue.add(i);
                }
            }
        }
        if (fillShowQueue) {
            processQueue(showQueue, 0, true, adRequestListener);
        } else if (shouldUpdateCache) {
            processQueue(loadQueue, 0, false, null);
        }
    }

    public boolean showInterstitial(AdRequestType adRequestType, Activity activity, boolean retry) {
        return showInterstitialInternal(adRequestType, activity, retry, null);
    }

    public boolean showInterstitialInternal(AdRequestType adRequestType, Activity activity, boolean retry, AdShowable.InterstitialListener enhanceData) {
        logEvent3(adRequestType);
        // CloseCall always passes canShow(); other types stop here once the rolling limit is
        // reached.
        if (!canShow(adRequestType)) {
            return false;
        }
        // Show order is FullScreenAdManager with true, then loaded adapters in list order, then
        // FullScreenAdManager2, then FullScreenAdManager with false. The first success is recorded
        // and ends the call.
        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).showAd(PopupUtils.AdPlacement.Interstitial, activity, adRequestType, enhanceData, true)) {
            recordShown(adRequestType);
            return true;
        }
        for (AdShowable adapter : (List<AdShowable>) adapters) {
            AdUnitConfig interstitial = adapter.getInterstitial();
            if (interstitial == null || !ConsentManager.getInstance().canShowAds(interstitial.getAdType() == AdNetwork.AdMob.ordinal() || interstitial.getAdType() == AdNetwork.AdManager.ordinal()) || !isEligibleForType(interstitial.getShowType(), adRequestType)) {
                continue;
            }
            if (adapter.show(adRequestType, activity, enhanceData)) {
                recordShown(adRequestType);
                return true;
            }
        }
        if (retry) {
            // With retry set, a consent check is scheduled whose completion reloads ads for this
            // type. The fallbacks below still run.
            ConsentManager.getInstance().ensureConsent(false, () -> retryShow(adRequestType));
        }
        if (FullScreenAdManager2.getInstance(UserConfig.selectedAccount).showAdIfReady(PopupUtils.AdPlacement.Interstitial, activity, adRequestType, enhanceData)) {
            recordShown(adRequestType);
            return true;
        }
        if (FullScreenAdManager.getInstance(UserConfig.selectedAccount).showAd(PopupUtils.AdPlacement.Interstitial, activity, adRequestType, enhanceData, false)) {
            recordShown(adRequestType);
            return true;
        }
        return false;
    }

    public void setMutedForUnit(String unit, boolean muted) {
        for (int i = 0; i < adapters.size(); ++i) {
            AdShowable adapter = (AdShowable) adapters.get(i);
            // Only FairBid adapters are muted here. Every one whose unit string equals unit is
            // updated.
            if (adapter instanceof FairBidInterstitialAd) {
                AdUnitConfig interstitial = adapter.getInterstitial();
                if (interstitial != null && interstitial.getAdUnit().equals(unit)) {
                    ((FairBidInterstitialAd) adapter).setMuted(muted);
                }
            }
        }
    }
}
