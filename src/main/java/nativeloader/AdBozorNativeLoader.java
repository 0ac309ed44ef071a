/*
 * Does the same forwarding as the native banner loader, but with AdType.Native and the native ad
 * configuration and listener types. All request work happens in AdRequestLauncher.requestAd.
 */
package nativeloader;

import android.content.Context;

import com.evlazo.ads.manager.AdRequestLauncher;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.nativeads.nativead.NativeAdLoadListener;
import com.evlazo.ads.nativeads.nativead.NativeAdRequestConfiguration;

/**
 * Loads an EvlaZo native ad; the loaded ad or the error goes to the listener.
 */
public abstract class AdBozorNativeLoader {
    public static void loadAd(Context context, NativeAdRequestConfiguration configuration, NativeAdLoadListener listener) {
        AdRequestLauncher.requestAd(context, configuration, AdType.Native, listener);
    }
}
