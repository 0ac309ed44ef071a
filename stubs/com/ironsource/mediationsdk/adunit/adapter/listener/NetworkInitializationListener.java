package com.ironsource.mediationsdk.adunit.adapter.listener;

/** Stand-in for IronSource's listener of an ad network adapter's init. */
public interface NetworkInitializationListener {
    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMessage);
}
