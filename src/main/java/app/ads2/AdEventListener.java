/*
 * Forwards AdMob banner events to the AdCallback held by a LoadAdRunnable and logs most of them
 * through the banner's logEvent. Flags on the shared AdaptiveBanner let the load and impression
 * callbacks fire at most once per banner, while their log events fire on every call.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class AdEventListener extends AdListener {
    final LoadAdRunnable loader;

    AdEventListener(LoadAdRunnable loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loader.callback.onAdClicked();
        loader.banner.logEvent("AdMobAdaptiveAdClicked");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A failure sets no flag and logs no event, so a later successful load on the same view
        // still reaches onAdLoaded.
        loader.callback.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (!loader.banner.impressionLogged) {
            loader.banner.impressionLogged = true;
            loader.callback.onAdImpression();
        }
        loader.banner.logEvent("AdMobAdaptiveAdImpression");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (!loader.banner.adLoaded) {
            loader.banner.adLoaded = true;
            loader.callback.onAdLoaded(loader.banner.adView);
        }
        loader.banner.logEvent("AdMobAdaptiveAdLoaded");
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        loader.callback.onAdOpened();
        loader.banner.logEvent("AdMobAdaptiveAdOpened");
    }
}
