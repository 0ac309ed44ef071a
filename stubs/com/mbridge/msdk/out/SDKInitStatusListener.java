package com.mbridge.msdk.out;

/** Stand-in for Mintegral's init listener. */
public interface SDKInitStatusListener {
    void onInitFail(String message);

    void onInitSuccess();
}
