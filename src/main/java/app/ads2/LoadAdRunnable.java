/*
 * Carries a banner, request and callback onto the UI thread, where run starts the banner's AdView
 * load and attaches an AdEventListener that reads these three fields.
 */
package app.ads2;

import com.google.android.gms.ads.AdRequest;

class LoadAdRunnable implements Runnable {
    final AdaptiveBanner banner;
    final AdRequest request;
    final AdaptiveBanner.AdCallback callback;

    LoadAdRunnable(AdaptiveBanner banner, AdRequest request, AdaptiveBanner.AdCallback callback) {
        this.banner = banner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        banner.adView.loadAd(request);
        banner.adView.setAdListener(new AdEventListener(this));
    }
}
