/* Stand-in for Pangle's full-screen ad listener (see PAGFullScreenAd): called members only. */
package com.bytedance.sdk.openadsdk.api;

public interface PAGAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
