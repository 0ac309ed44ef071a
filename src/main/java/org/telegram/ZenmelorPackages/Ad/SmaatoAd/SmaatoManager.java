package org.telegram.ZenmelorPackages.Ad.SmaatoAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.m_2;
import androidx.lifecycle.w_2;

import config.ConfigManager;

import com.zenmelor.Models.AdNetwork;
import com.zenmelor.Models.AdSlot;
import com.zenmelor.Models.AppConfig;
import com.smaato.sdk.core.SmaatoSdk;

import state.AppState;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import ads.AdType;

import provider.AdProvider;

/**
 * Sets up the Smaato SDK once per process when the config uses Smaato, and tracks the live
 * LaunchActivity.
 */
public class SmaatoManager implements m_2, Application.ActivityLifecycleCallbacks {

    private static volatile SmaatoManager instance = null;
    private ApplicationLoader applicationLoader;

    private static Activity launchActivity;

    public static Activity getLaunchActivity() {
        return launchActivity;
    }
    /**
     * Double-checked locking on the volatile field. The instance is kept even when disabled, so
     * the enabled check is made only on the first call.
     */
    public static SmaatoManager getInstance(ApplicationLoader app) {
        SmaatoManager localInstance = instance;
        if (localInstance == null) {
            synchronized (SmaatoManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new SmaatoManager(app);
                }
            }
        }
        return localInstance;
    }
    public SmaatoManager(ApplicationLoader applicationLoader) {


        // When disabled, no callbacks are registered and launchActivity stays null.
        if(!isSmaatoEnabled())
            return;

        this.applicationLoader = applicationLoader;
        applicationLoader.registerActivityLifecycleCallbacks(this);
        w_2.h().getLifecycle().a(this);
            AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        // Default publisher id, used when the config does not provide one
        String smaatoAppId = "YOUR_SMAATO_PUBLISHER_ID";
        if(appConfig != null && appConfig.getSdkConfig() != null){
            if(!TextUtils.isEmpty(appConfig.getSdkConfig().getSmaatoAppId())){
                smaatoAppId = appConfig.getSdkConfig().getSmaatoAppId();
            }
        }
        // Runs whenever Smaato is enabled. A missing or empty configured id falls back to the
        // default above.
        SmaatoSdk.init(applicationLoader, smaatoAppId);
    }
    // Enabled when a configured network or ad slot uses Smaato
    public boolean isSmaatoEnabled(){
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        // Returns false until AppState is ready.
        if(appConfig != null && AppState.getInstance().isReady()) {
            if(appConfig.getNetworkConfig() != null && appConfig.getNetworkConfig().getNetworks() != null){
                for (AdNetwork adNetwork: appConfig.getNetworkConfig().getNetworks()
                ) {
                    // Compared by enum ordinal, so reordering AdProviderKind or AdFormat constants
                    // changes the result.
                    if(adNetwork != null && adNetwork.getProvider() == AdProvider.AdProviderKind.Smaato.ordinal()){
                        return true;
                    }
                }
            }
            if(appConfig.getAdSlots() != null){
                for (AdSlot _AdSlot: appConfig.getAdSlots()
                ) {
                    if(_AdSlot != null && _AdSlot.getFormat() == AdType.AdFormat.SmaatoNative.ordinal()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if(activity instanceof LaunchActivity){
            launchActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clearing on destroy keeps the static field from holding a destroyed LaunchActivity.
        if(activity instanceof LaunchActivity){
            launchActivity = null;
        }
    }
}
