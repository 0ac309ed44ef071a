package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's SDK: initializing with a key succeeds at once and reaches no network. */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        if (configuration.sdkKey == null || configuration.sdkKey.isEmpty()) {
            return;
        }
        listener.onSdkInitialized(new AppLovinSdkConfiguration());
    }
}
