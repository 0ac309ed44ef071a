/*
 * Pairs a Smaato native ad with its renderer, exposing getters and no setters, so both travel
 * together as one value.
 */
package ads.smaato;

import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdRenderer;

public class NativeAdHolder {
    private NativeAd nativeAd;
    private NativeAdRenderer renderer;

    public NativeAdHolder(NativeAd nativeAd, NativeAdRenderer renderer) {
        this.nativeAd = nativeAd;
        this.renderer = renderer;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public NativeAdRenderer getRenderer() {
        return renderer;
    }
}
