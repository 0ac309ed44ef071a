package com.evlazo.ads.manager;

/**
 * Receives notice when the user leaves the app and when it returns to the foreground.
 */
public interface AppLifecycleListener {

    /**
     * Called when the application is leaving the foreground state.
     */
    void onLeaveApplication();

    /**
     * Called when the application has returned to the foreground state.
     */
    void onReturnToApplication();

}
