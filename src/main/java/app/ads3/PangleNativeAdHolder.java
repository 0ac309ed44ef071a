/*
 * Pairs a loaded PAG native ad with the interaction listener that PangleNativeAdView registers
 * along with it. setDialog ignores a holder when either one is null, and neither can be replaced
 * after construction.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;

public class PangleNativeAdHolder {
    private PAGNativeAd nativeAd;
    private PAGNativeAdInteractionListener listener;

    public PangleNativeAdHolder(PAGNativeAd unifiedNativeAd, PAGNativeAdInteractionListener listener) {
        this.nativeAd = unifiedNativeAd;
        this.listener = listener;

    }

    public PAGNativeAdInteractionListener getListener() {
        return listener;
    }

    public PAGNativeAd getNativeAd() {
        return nativeAd;
    }
}
