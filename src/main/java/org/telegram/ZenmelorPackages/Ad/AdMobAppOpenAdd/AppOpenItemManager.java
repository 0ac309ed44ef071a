/*
 * Keeps one app-open ad item per configured ad unit and tries to show one when the app as a whole
 * comes back to the foreground. initialize reads the stored app config and needs consent; it then
 * starts MobileAds, registers for activity and process lifecycle callbacks and builds the items.
 * The activity callbacks keep currentActivity set, so showFirstAdItem has an activity to show on.
 * loadAllAdItems and showFirstAdItem both pass through shouldShowAd, which checks the show
 * interval and consent. onAdShowed writes the show time into the stored config, and the next
 * shouldShowAd check compares against that time.
 */
package org.telegram.ZenmelorPackages.Ad.AdMobAppOpenAdd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.ConsentManager;
import app.ads6.AppOpenAdApi;
import app.ads6.AppOpenAdProvider;

import com.zenmelor.Models.AdUnitConfig2;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.Models.AppOpenConfig;
import com.zenmelor.SharedPreferencesManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

/**
 * Singleton that owns one app-open ad (AppOpenAdProvider) per configured ad unit and tries to show
 * one when the whole process returns to the foreground.
 */
public class AppOpenItemManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks, AppOpenAdApi.AppOpenAdListener {

    /**
     * Created lazily by getInstance. volatile lets the double-checked lock hand a fully built
     * object to other threads.
     */
    private static volatile AppOpenItemManager instance = null;

    private AppConfig3 config;
    private AppOpenConfig adConfig;
    /**
     * Filled only at the end of initialize, so it stays empty after any early return.
     */
    private List<AppOpenAdProvider> adItems = new ArrayList<>();
    private ApplicationLoader loader;
    /**
     * Set by the last activity that started or resumed. Any activity being destroyed sets it to
     * null, even if another activity is still showing.
     */
    private Activity currentActivity;

    public AppOpenItemManager(ApplicationLoader loader) {
        initialize(loader);
    }

    /**
     * MobileAds.initialize gets this as its completion callback; initialize goes on to build the
     * items without waiting for it.
     */
    private static void onAdsInitialized(InitializationStatus initializationStatus) {

    }

    private boolean shouldShowAd() {
        // Example: with lastShownTime 1,000,000 and showPeriod 3,600,000, a show is allowed from
        // now = 4,600,000 on. A null adConfig always blocks.
        long now = ConnectionsManager.getInstance(0).getCurrentTimeMillis();
        // An ad may be shown only once the configured interval since the last show has passed
        boolean ok = adConfig != null && (adConfig.getLastShownTime() + adConfig.getShowPeriod()) <= now && ConsentManager.getInstance().canShowAds(false);

        return ok;
    }

    /**
     * Only the first call uses the loader; later calls return the existing instance and ignore
     * their argument.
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
     * Any early return leaves adItems empty and registers no callbacks, so loadAllAdItems and
     * showFirstAdItem then do nothing.
     */
    private void initialize(ApplicationLoader loader) {
        this.loader = loader;
        config = SharedPreferencesManager.getInstance().getAppConfig();


        // Consent is checked only here, so if it is given later nothing is set up until
        // resetInstance runs again.
        if (config == null || loader == null || !ConsentManager.getInstance().isConsentGiven()) {
            return;
        }

        adConfig = config.getAppOpenAd();

        if (adConfig == null || adConfig.getAdUnits() == null) {
            return;
        }

        MobileAds.initialize(ApplicationLoader.applicationContext, AppOpenItemManager::onAdsInitialized);


        // These registrations are what keep currentActivity up to date and let process ON_START
        // reach showFirstAdItem.
        loader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        for (AdUnitConfig2 adUnit : adConfig.getAdUnits()) {
            AppOpenAdProvider item = new AppOpenAdProvider(adUnit, this);
            adItems.add(item);
        }
    }

    public static void resetInstance() {
        if (instance == null) {
            return;
        }
        // The old items are dropped before initialize runs again, so the list is rebuilt rather
        // than appended to.
        instance.adItems = new ArrayList<>();
        instance.initialize(instance.loader);
    }

    @Override
    public void onAdShowed() {
        // The stored config is read again here, so the timestamp is set on the same object that is
        // then saved.
        config = SharedPreferencesManager.getInstance().getAppConfig();

        if (config == null || config.getAppOpenAd() == null) {
            return;
        }

        adConfig = config.getAppOpenAd();

        // Seconds times 1000 gives milliseconds; for example 1,700 s is stored as 1,700,000.
        long now = ConnectionsManager.getInstance(0).getCurrentTime() * 1000L;
        adConfig.setLastShownTime(now);

        // adConfig now refers to the updated object, so the next shouldShowAd check sees the new
        // time at once. Saving also keeps that time across restarts.
        SharedPreferencesManager.getInstance().saveAppConfig(config);
    }

    /**
     * Starts a load on every item; nothing is displayed here.
     */
    public void loadAllAdItems() {
        if (!shouldShowAd()) {
            return;
        }

        for (AppOpenAdProvider item : adItems) {
            item.load(null);
        }
    }

    public void showFirstAdItem() {
        if (!shouldShowAd()) {
            return;
        }

        // Items are tried in config order; once one reports true from show, no later item is
        // tried.
        for (AppOpenAdProvider item : adItems) {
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
     * The process-wide ON_START fires when the app returns to the foreground, not on every switch
     * between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        showFirstAdItem();
    }
}
