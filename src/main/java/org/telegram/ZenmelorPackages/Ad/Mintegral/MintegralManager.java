/*
 * Sets up the Mintegral (MBridge) ad SDK once per process and keeps a static reference to the live
 * LaunchActivity. getInstance creates the single manager, and its constructor continues only when
 * isMintegralEnabled finds consent given and a Mintegral interstitial unit or native slot in the
 * stored app config. It then registers itself for activity and process lifecycle events, reads the
 * app id and key from the config and starts SDK initialization. The outcome arrives later in the
 * static initialized flag, while the activity callbacks set or clear launchActivity.
 */
package org.telegram.ZenmelorPackages.Ad.Mintegral;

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
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

import app.ads.ConsentManager;
import app.ads.interstitial.AdRequestManager;
import app.ads2.AdDialogManager2;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

public class MintegralManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Written once under the class lock in getInstance; volatile so that the unlocked first read
     * sees a fully constructed manager.
     */
    private static volatile MintegralManager instance = null;
    private ApplicationLoader applicationLoader;
    /**
     * False by default and stays false when setup is skipped or the id or key is missing;
     * otherwise only the init listener changes it, so a read right after construction can still
     * see false.
     */
    public static boolean initialized;

    /**
     * Holds the LaunchActivity between its create and destroy callbacks; stays null if the
     * constructor returned early, because the callbacks are then never registered.
     */
    private static Activity launchActivity;

    /**
     * Callers must handle null, which is returned before a LaunchActivity is created, after it is
     * destroyed, or when Mintegral is not enabled.
     */
    public static Activity getLaunchActivity() {
        return launchActivity;
    }
    /**
     * Double-checked locking: the check inside the lock stops two threads from both constructing.
     * The instance is cached even when the constructor skipped setup, so a later call does not
     * retry with a newer config or consent state.
     */
    public static MintegralManager getInstance(ApplicationLoader app) {
        MintegralManager localInstance = instance;
        if (localInstance == null) {
            synchronized (MintegralManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new MintegralManager(app);
                }
            }
        }
        return localInstance;
    }
    public MintegralManager(ApplicationLoader applicationLoader) {


        // Returning here leaves applicationLoader null and registers nothing, so no SDK work
        // happens without consent and a Mintegral entry.
        if(!isMintegralEnabled())
            return;

        this.applicationLoader = applicationLoader;
        applicationLoader.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AppConfig3 appConfig = SharedPreferencesManager.getInstance().getAppConfig();
        String mAppId = null;
        String mAppKey = null;
        // A missing config, missing ad data or empty value leaves the id or key null, which the
        // check below treats as not configured.
        if(appConfig != null && appConfig.getAdData() != null){
            if(!TextUtils.isEmpty(appConfig.getAdData().getMintegralAppId())){
                mAppId = appConfig.getAdData().getMintegralAppId();
            }
            if(!TextUtils.isEmpty(appConfig.getAdData().getMintegralAppKey())){
                mAppKey = appConfig.getAdData().getMintegralAppKey();
            }
        }

        // Both values are required; with either one missing, init is never called and initialized
        // stays false.
        if(!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)) {
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            Map<String, String> configurationMap = sdk.getMBConfigurationMap(mAppId, mAppKey);
            // The consent status is set before init is called, after isMintegralEnabled has
            // already confirmed consent.
            sdk.setConsentStatus(ApplicationLoader.applicationContext, 1);

            // init does not wait for the result; the listener records it in the static flag.
            sdk.init(configurationMap, ApplicationLoader.applicationContext, new SDKInitStatusListener() {

                @Override
                public void onInitFail(String msg) {
                    // This method is called when SDK initialization fails
                    initialized = false;
                }

                @Override
                public void onInitSuccess() {
                    // This method is called when SDK initialization is successful
                    initialized = true;
                }
            });
        }
    }
    // Enabled when a configured network or ad slot uses Mintegral
    public boolean isMintegralEnabled(){
        AppConfig3 appConfig = SharedPreferencesManager.getInstance().getAppConfig();
        // Returns false until consent is given, even when the config names Mintegral.
        if(appConfig != null && ConsentManager.getInstance().isConsentGiven()) {
            // Interstitial units are scanned before native slots and the first match returns. For
            // example, an interstitial list holding null and a unit of another network yields no
            // match, and a native slot of type MintegralNative then still gives true.
            if(appConfig.getInterstitialAd() != null && appConfig.getInterstitialAd().getAdUnits() != null){
                for (AdUnitConfig adNetwork: appConfig.getInterstitialAd().getAdUnits()
                ) {
                    // Providers and formats are compared by enum ordinal, so reordering
                    // AdRequestManager.AdNetwork or AdDialogManager2.AdType constants changes which entries match.
                    if(adNetwork != null && adNetwork.getAdType() == AdRequestManager.AdNetwork.Mintegral.ordinal()){
                        return true;
                    }
                }
            }
            if(appConfig.getNativeUnits() != null){
                for (AdPlacement _AdSlot: appConfig.getNativeUnits()
                ) {
                    if(_AdSlot != null && _AdSlot.getType() == AdDialogManager2.AdType.MintegralNative.ordinal()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only LaunchActivity instances are tracked; every other activity is ignored.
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
        // Clearing the reference stops the static field from keeping a destroyed LaunchActivity
        // alive.
        if(activity instanceof LaunchActivity){
            launchActivity = null;
        }
    }
}
