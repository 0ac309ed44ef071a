/*
 * Sets up the Smaato ad SDK once per process and keeps a static reference to the live
 * LaunchActivity, in the same way MintegralManager does. getInstance creates the single manager,
 * and its constructor continues only when isSmaatoEnabled finds consent given and a Smaato
 * interstitial unit or native slot in the stored config. It then registers lifecycle callbacks,
 * picks the publisher id and calls SmaatoSdk.init. Unlike the Mintegral setup, init runs whenever
 * that check passes, and no initialization status is kept.
 */
package org.telegram.ZenmelorPackages.Ad.SmaatoAd;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zenmelor.Models.AdPlacement;
import com.zenmelor.Models.AdUnitConfig;
import com.zenmelor.Models.AppConfig3;
import com.zenmelor.SharedPreferencesManager;
import com.smaato.sdk.core.SmaatoSdk;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads2.AdDialogManager2;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class SmaatoManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Written once under the class lock in getInstance; volatile so that the unlocked first read
     * sees a fully constructed manager.
     */
    private static volatile SmaatoManager instance = null;
    private ApplicationLoader applicationLoader;

    /**
     * Set while a LaunchActivity exists; stays null if the constructor returned early, since the
     * callbacks are then never registered.
     */
    private static Activity launchActivity;

    public static Activity getLaunchActivity() {
        return launchActivity;
    }
    /**
     * Double-checked locking. The instance is cached even when the constructor skipped setup, so
     * later consent or config changes do not re-run it.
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


        // Returning here leaves applicationLoader null and registers no callbacks.
        if(!isSmaatoEnabled())
            return;

        this.applicationLoader = applicationLoader;
        applicationLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
            AppConfig3 appConfig = SharedPreferencesManager.getInstance().getAppConfig();
        // Default publisher id, used when the config does not provide one
        String smaatoAppId = "YOUR_SMAATO_PUBLISHER_ID";
        // A missing config, missing ad data or empty publisher id keeps the default value, so init
        // is never skipped for lack of an id.
        if(appConfig != null && appConfig.getAdData() != null){
            if(!TextUtils.isEmpty(appConfig.getAdData().getSmaatoPublisherId())){
                smaatoAppId = appConfig.getAdData().getSmaatoPublisherId();
            }
        }
        // Called with the application as context; nothing here records whether initialization
        // succeeded.
        SmaatoSdk.init(applicationLoader, smaatoAppId);
    }
    // Enabled when a configured network or ad slot uses Smaato
    public boolean isSmaatoEnabled(){
        AppConfig3 appConfig = SharedPreferencesManager.getInstance().getAppConfig();
        // Returns false until consent is given.
        if(appConfig != null && ConsentManager.getInstance().isConsentGiven()) {
            // Interstitial units are checked first, then native slots of type SmaatoNative; null
            // entries are skipped and the first match returns true.
            if(appConfig.getInterstitialAd() != null && appConfig.getInterstitialAd().getAdUnits() != null){
                for (AdUnitConfig adNetwork: appConfig.getInterstitialAd().getAdUnits()
                ) {
                    // Compared by enum ordinal, so reordering AdRequestManager.AdNetwork or AdDialogManager2.AdType constants
                    // changes the result.
                    if(adNetwork != null && adNetwork.getAdType() == AdRequestManager.AdNetwork.Smaato.ordinal()){
                        return true;
                    }
                }
            }
            if(appConfig.getNativeUnits() != null){
                for (AdPlacement _AdSlot: appConfig.getNativeUnits()
                ) {
                    if(_AdSlot != null && _AdSlot.getType() == AdDialogManager2.AdType.SmaatoNative.ordinal()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only LaunchActivity instances are tracked; other activities are ignored.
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
        // Clearing the reference stops the static field from holding a destroyed LaunchActivity.
        if(activity instanceof LaunchActivity){
            launchActivity = null;
        }
    }
}
