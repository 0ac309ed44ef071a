/*
 * Starts the IronSource SDK and passes pause and resume on to it, but only for LaunchActivity. It
 * does so only when consent is given and the stored config lists an interstitial ad unit whose
 * type is the IronSource network. The constructor runs that check once and, if it passes,
 * registers for activity and process lifecycle callbacks. If the check fails, the instance does
 * nothing and never starts the SDK. The SDK's init completion callback sets the public initialized
 * flag.
 */
package org.telegram.ZenmelorPackages.Ad.IronSource;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;
import com.ironsource.mediationsdk.IronSource;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class IronSourceManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static volatile IronSourceManager instance = null;
    /**
     * Only the IronSource init callback sets this, and nothing here sets it back to false.
     */
    public static boolean initialized = false;

    private ApplicationLoader loader;

    /**
     * If the check fails, loader stays null and no callbacks are registered, so consent given
     * later has no effect on this instance.
     */
    public IronSourceManager(ApplicationLoader loader) {
        if (!hasIronSourceNetwork()) {
            return;
        }
        this.loader = loader;
        loader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Only the first call uses its argument; later calls return the existing instance.
     */
    public static IronSourceManager getInstance(ApplicationLoader loader) {
        if (instance == null) {
            synchronized (IronSourceManager.class) {
                if (instance == null) { // if instance is null, initialize
                    instance = new IronSourceManager(loader);
                }
            }
        }
        return instance;
    }

    private static void markInitialized() {
        initialized = true;
    }

    public boolean hasIronSourceNetwork() {
        AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
        // Any missing piece of configuration, or no consent, counts as having no IronSource
        // network.
        if (config == null || !ConsentManager.getInstance().isConsentGiven() || config.getInterstitialAd() == null || config.getInterstitialAd().getAdUnits() == null) {
            return false;
        }

        for (AdUnitConfig item : config.getInterstitialAd().getAdUnits()) {
            if (item == null) {
                continue;
            }
            // The network type is stored as an int, so it is compared with the enum ordinal.
            // Reordering AdRequestManager.AdNetwork would change which entries match.
            if (item.getAdType() == AdRequestManager.AdNetwork.IronSource.ordinal()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof LaunchActivity) {
            AppConfig3 config = SharedPreferencesManager.getInstance().getAppConfig();
            // The app key comes from the stored ad data when it is present and not empty;
            // otherwise the fixed fallback string is passed. init runs every time a LaunchActivity
            // is created, for example after a recreate.
            IronSource.init(activity, config != null && config.getAdData() != null && !TextUtils.isEmpty(config.getAdData().getIronSourceAppKey()) ? config.getAdData().getIronSourceAppKey() : "YOUR_IRONSOURCE_APP_KEY" , IronSourceManager::markInitialized);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof LaunchActivity) {

        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof LaunchActivity) {
            // Pause is passed on only for LaunchActivity, the same activity that init runs for.
            IronSource.onPause(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof LaunchActivity) {
            // Resume is passed on only for LaunchActivity, which pairs it with the pause call
            // above.
            IronSource.onResume(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }


}
