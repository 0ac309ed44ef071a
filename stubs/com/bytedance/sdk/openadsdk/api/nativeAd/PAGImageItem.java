/* Stand-in for Pangle's native image: called members only. */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGImageItem {
    /**
     * Always null here, where Pangle gives the image URL.
     */
    public String getImageUrl() {
        return null;
    }
}
