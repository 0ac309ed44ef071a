package com.ironsource.mediationsdk.sdk;

/** Stand-in for IronSource's init listener. */
public interface InitializationListener {
    void onInitializationComplete();
}
