package com.smaato.sdk.core;

import android.app.Application;

/** Stand-in for Smaato's SDK entry point: init with a publisher id, reaches no network. */
public class SmaatoSdk {
    private static volatile String publisherId;

    public static void init(Application application, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static boolean isSmaatoSdkInitialised() {
        return publisherId != null;
    }
}
