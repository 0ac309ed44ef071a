package com.google.firebase.crashlytics;

/**
 * Stand-in for Firebase Crashlytics (an outside crash-reporting service): prints what it is
 * given and reaches no network.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        System.err.println("Crashlytics: " + throwable);
    }
}
