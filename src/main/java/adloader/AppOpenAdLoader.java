/*
 * The class is abstract and holds no state, so it is never instantiated directly and is used
 * through its static load. Tagging the request AdType.AppOpen is what tells AdRequestLauncher
 * which format to fetch.
 */
package adloader;

import android.content.Context;

import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdLoadListener;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAdRequestConfiguration;
import com.evlazo.ads.manager.AdRequestLauncher;
import com.evlazo.ads.model.AdType;

/**
 * Loads an EvlaZo app open ad; the loaded ad or the error goes to the listener.
 */
public abstract class AppOpenAdLoader {
    public static void load(Context context, AppOpenAdRequestConfiguration configuration, AppOpenAdLoadListener listener) {
        // Unlike InterstitialAdLoader, this takes the app-open specific configuration type.
        AdRequestLauncher.requestAd(context, configuration, AdType.AppOpen, listener);
    }
}
