/* Stand-in for Pangle's load listener (see PAGFullScreenAd): called members only. */
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<T> {
    void onAdLoaded(T ad);

    void onError(int code, String message);
}
