package com.yandex.mobile.ads.common;

/** Stand-in for Yandex ads' init listener. */
public interface InitializationListener {
    void onInitializationCompleted();
}
