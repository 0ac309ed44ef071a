package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InitializationListener;

/** Stand-in for IronSource's SDK entry point: init with an app key completes at once; reaches no network. */
public class IronSource {
    private static volatile String appKey;
    private static volatile Activity resumedActivity;

    public static void init(Activity activity, String appKey, InitializationListener listener) {
        IronSource.appKey = appKey;
        // Completion fires before init returns here; IronSource's real init completes later.
        listener.onInitializationComplete();
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        resumedActivity = null;
    }
}
