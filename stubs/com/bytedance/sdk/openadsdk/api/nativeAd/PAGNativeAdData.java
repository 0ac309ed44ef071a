/* Stand-in for Pangle's native ad data (see PAGNativeAd): its title is the slot id that served it. */
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeAdData {
    private final String slotId;

    PAGNativeAdData(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return slotId;
    }

    public String getDescription() {
        return "Pangle native ad";
    }

    public String getButtonText() {
        return "Open";
    }

    /**
     * Always null here, so no icon is served, unlike Pangle.
     */
    public PAGImageItem getIcon() {
        return null;
    }
}
