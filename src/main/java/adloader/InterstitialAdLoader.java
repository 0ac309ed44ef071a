/*
 * The class is abstract and stateless, so it is used through its static load. The generic
 * AdRequestConfiguration is passed on unchanged, and AdType.Interstitial selects the format.
 */
package adloader;

import android.content.Context;

import com.evlazo.ads.common.AdRequestConfiguration;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAdLoadListener;
import com.evlazo.ads.manager.AdRequestLauncher;
import com.evlazo.ads.model.AdType;

/**
 * Loads an EvlaZo interstitial; the loaded ad or the error goes to the listener.
 */
public abstract class InterstitialAdLoader {
    public static void load(Context context, AdRequestConfiguration configuration, InterstitialAdLoadListener listener) {
        // The listener given is the one AdRequestLauncher reports to.
        AdRequestLauncher.requestAd(context, configuration, AdType.Interstitial, listener);
    }
}
