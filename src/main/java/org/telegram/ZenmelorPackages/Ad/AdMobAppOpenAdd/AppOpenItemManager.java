package org.telegram.ZenmelorPackages.Ad.AdMobAppOpenAdd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zenmelor.Models.AppOpenAdConfig;
import com.zenmelor.Models.RemoteConfig;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

/**
 * Singleton that owns one AppOpenAdItem per configured ad unit id and tries to show one when the
 * whole process returns to the foreground.
 */
public class AppOpenItemManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, ConfigRefreshListener {

    private static volatile AppOpenItemManager instance = null;

    private RemoteConfig config;
    private AppOpenAdConfig adConfig;
    private List<AppOpenAdItem> adItems = new ArrayList<>();
    private ApplicationLoader loader;
    private Activity currentActivity;

    public AppOpenItemManager(ApplicationLoader loader) {
        initialize(loader);
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    /**
     * Ads are gated by three conditions: a config exists, the show interval has elapsed since the
     * last show, and the availability check allows ads. A null config (ads disabled or missing)
     * always yields false.
     */
    private boolean shouldShowAd() {
        long now = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        // An ad may be shown only once the configured interval since the last show has passed
        boolean ok = adConfig != null && (adConfig.getLastShowTime() + adConfig.getShowInterval()) <= now && adstate.AdAvailability.getInstance().isAdAllowed();

        return ok;
    }

    /**
     * Double-checked locking relies on the volatile field. The loader passed on later calls is
     * ignored once an instance exists.
     */
    public static AppOpenItemManager getInstance(ApplicationLoader loader) {
        if (instance == null) {
            synchronized (AppOpenItemManager.class) {
                if (instance == null) { // if instance is null, initialize
                    instance = new AppOpenItemManager(loader);
                }
            }
        }
        return instance;
    }

    /**
     * Any early return leaves adItems empty and registers no callbacks, so showAllAdItems and
     * showFirstAdItem then do nothing.
     */
    private void initialize(ApplicationLoader loader) {
        this.loader = loader;
        config = settings.SettingsManager.getInstance().getConfig();


        if (config == null || loader == null || !settings.SettingsManager.getInstance().isAdsEnabled()) {
            return;
        }

        adConfig = config.getAppOpenAdConfig();

        if (adConfig == null || adConfig.getAdUnitIds() == null) {
            return;
        }

        MobileAds.initialize(ApplicationLoader.applicationContext, AppOpenItemManager::onAdsInitialized);


        // Activity callbacks keep currentActivity up to date, and the process observer triggers
        // onMoveToForeground; both are needed before any ad can be shown.
        loader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        for (String adUnitId : adConfig.getAdUnitIds()) {
            AppOpenAdItem item = new AppOpenAdItem(adUnitId, this);
            adItems.add(item);
        }
    }

    /**
     * Rebuilds the ad items from the current settings. initialize registers the lifecycle
     * callbacks and the observer again on every call that passes its checks, so repeated resets
     * can deliver each event more than once.
     */
    public static void resetInstance() {
        if (instance == null) {
            return;
        }
        instance.adItems = new ArrayList<>();
        instance.initialize(instance.loader);
    }

    @Override
    public void refreshConfig() {
        config = settings.SettingsManager.getInstance().getConfig();

        if (config == null || config.getAppOpenAdConfig() == null) {
            return;
        }

        adConfig = config.getAppOpenAdConfig();

        // getCurrentTime is in seconds, so it is scaled to milliseconds to match shouldShowAd,
        // which compares against getCurrentTimeMillis. For example, 1700000000 seconds becomes
        // 1700000000000 ms.
        long now = ConnectionsManager.getInstance(0).getCurrentTime() * 1000L;
        adConfig.setLastShowTime(now);

        settings.SettingsManager.getInstance().saveConfig(config);
    }

    /**
     * Despite the name, this only starts a load on every item; nothing is displayed here.
     */
    public void showAllAdItems() {
        if (!shouldShowAd()) {
            return;
        }

        for (AppOpenAdItem item : adItems) {
            item.loadAd();
        }
    }

    /**
     * Tries the items in configured order and stops at the first one whose show reports success.
     * If currentActivity is null, the call is still passed to each item.
     */
    public void showFirstAdItem() {
        if (!shouldShowAd()) {
            return;
        }

        for (AppOpenAdItem item : adItems) {
            boolean ok = item.show(currentActivity);
            if (ok) {
                break;
            }
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared on any activity's destruction, even one that is not current, so the next show
        // may receive null until another activity starts or resumes.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Runs on the process-wide ON_START, that is, when the first activity becomes visible after
     * the app was in the background, not on every activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        showFirstAdItem();
    }
}
