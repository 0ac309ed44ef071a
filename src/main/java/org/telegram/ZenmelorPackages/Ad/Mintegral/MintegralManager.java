package org.telegram.ZenmelorPackages.Ad.Mintegral;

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
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

import state.AppState;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.LaunchActivity;

import ads.AdType;

import provider.AdProvider;

/**
 * Sets up the Mintegral SDK once per process when the app config uses Mintegral, and tracks the
 * live LaunchActivity for code that needs an Activity.
 */
public class MintegralManager implements m_2, Application.ActivityLifecycleCallbacks {

    private static volatile MintegralManager instance = null;
    private ApplicationLoader applicationLoader;
    public static boolean initialized;

    private static Activity launchActivity;

    public static Activity getLaunchActivity() {
        return launchActivity;
    }
    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built
     * instance, and the second read under the lock stops two threads from both constructing one.
     * The instance is kept even when the constructor returned early, so the enabled check runs
     * only on the first call.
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


        // When disabled, no callbacks are registered, launchActivity stays null and initialized
        // stays false.
        if(!isMintegralEnabled())
            return;

        this.applicationLoader = applicationLoader;
        applicationLoader.registerActivityLifecycleCallbacks(this);
        w_2.h().getLifecycle().a(this);
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        String mAppId = null;
        String mAppKey = null;
        if(appConfig != null && appConfig.getSdkConfig() != null){
            if(!TextUtils.isEmpty(appConfig.getSdkConfig().getMintegralAppId())){
                mAppId = appConfig.getSdkConfig().getMintegralAppId();
            }
            if(!TextUtils.isEmpty(appConfig.getSdkConfig().getMintegralAppKey())){
                mAppKey = appConfig.getSdkConfig().getMintegralAppKey();
            }
        }

        // Init needs both the id and the key. If either is missing or empty, the SDK is never
        // initialized and initialized stays false.
        if(!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)) {
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            Map<String, String> configurationMap = sdk.getMBConfigurationMap(mAppId, mAppKey);
            sdk.setConsentStatus(ApplicationLoader.applicationContext, 1);

            sdk.init(configurationMap, ApplicationLoader.applicationContext, new SDKInitStatusListener() {

                // The flag is set only from these callbacks, so it reads false until the SDK
                // reports success.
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
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        // Returns false until AppState is ready, even when the config names Mintegral.
        if(appConfig != null && AppState.getInstance().isReady()) {
            if(appConfig.getNetworkConfig() != null && appConfig.getNetworkConfig().getNetworks() != null){
                for (AdNetwork adNetwork: appConfig.getNetworkConfig().getNetworks()
                ) {
                    // Providers and formats are compared by enum ordinal, so reordering
                    // AdProviderKind or AdFormat constants changes which entries match.
                    if(adNetwork != null && adNetwork.getProvider() == AdProvider.AdProviderKind.Mintegral.ordinal()){
                        return true;
                    }
                }
            }
            if(appConfig.getAdSlots() != null){
                for (AdSlot _AdSlot: appConfig.getAdSlots()
                ) {
                    if(_AdSlot != null && _AdSlot.getFormat() == AdType.AdFormat.MintegralNative.ordinal()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Only LaunchActivity is tracked. It is cleared again on destroy so the static field does
        // not hold a destroyed activity.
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
        if(activity instanceof LaunchActivity){
            launchActivity = null;
        }
    }
}
