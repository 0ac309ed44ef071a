/*
 * Listener stored by NativeAdImpl.setNativeAdEventListener and cleared on destroy.
 */
package com.evlazo.ads.nativeads;

public interface NativeAdEventListener {
    void onAdClicked();

    void onAdImpression();

    void onLeaveApplication();

    void onReturnToApplication();
}
