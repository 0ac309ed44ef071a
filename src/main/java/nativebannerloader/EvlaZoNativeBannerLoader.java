/*
 * Static entry point for a native banner load. It hands the context, configuration and listener to
 * AdRequestLauncher with AdType.NativeBanner, so the loaded ad or the error reaches the listener
 * through that launcher.
 */
package nativebannerloader;

import android.content.Context;

import com.evlazo.ads.manager.AdRequestLauncher;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdLoadListener;
import com.evlazo.ads.nativeads.nativebannerad.NativeBannerAdRequestConfiguration;

/**
 * Loads an EvlaZo native banner ad; the loaded ad or the error goes to the listener.
 */
public abstract class EvlaZoNativeBannerLoader {
    public static void loadAd(Context context, NativeBannerAdRequestConfiguration configuration, NativeBannerAdLoadListener listener) {
        AdRequestLauncher.requestAd(context, configuration, AdType.NativeBanner, listener);
    }
}
