/*
 * Wraps one configured Smaato interstitial ad unit behind the app's AdShowable interface. load
 * schedules Interstitial.loadAd, whose AdListener2 stores the ad and reports through onAdFinished;
 * show presents the stored ad once the SDK marks it available. The loaded flag marks a request in
 * flight, while isLoaded reports whether a presentable ad is held.
 */
package ads.smaato;

import app.ads.BaseAdHandler;
import app.ads.interstitial.AdRequestManager;
import app.ads.interstitial.AdShowable;

import com.zenmelor.Models.AdUnitConfig;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;

import android.app.Activity;
import android.text.TextUtils;

import org.telegram.messenger.AndroidUtilities;

public class SmaatoInterstitialAdapter extends BaseAdHandler implements AdShowable {

    private AdUnitConfig interstitial;
    InterstitialAd interstitialAd;

    public SmaatoInterstitialAdapter(AdUnitConfig interstitial) {
        this.interstitial = interstitial;
        if (interstitial != null) {
            adUnitId = interstitial.getAdUnit();
        }
    }

    private void loadAd() {
        Interstitial.loadAd(adUnitId, new AdListener2(this));
    }

    @Override
    public void release() {
        interstitialAd = null;
    }

    @Override
    public void load(AdCallback callback) {
        this.callback = callback;
        // Rejected requests still report failure; for example, with request period 30000 and
        // startTime 100000, a call at currentTime 120000 fails because 130000 > 120000.
        if (!SmaatoSdk.isSmaatoSdkInitialised() ||
                isLoaded() ||
                TextUtils.isEmpty(adUnitId) ||
                loaded ||
                startTime + interstitial.getRequestPeriod() > currentTime()) {
            onAdFinished(false);
            return;
        }
        // loadAd is posted with a 3000 delay, but loaded is set right away, so load calls made
        // before the request starts are rejected.
        AndroidUtilities.runOnUIThread(this::loadAd, 3000);
        loaded = true;
        setTimeout(interstitial.getRequestTimeout());
    }

    @Override
    public AdUnitConfig getInterstitial() {
        return interstitial;
    }

    /**
     * Request type from the latest show call, which AdListener2 attaches to logged click, error,
     * impression and open events.
     */
    AdRequestManager.AdRequestType listener;

    @Override
    public boolean show(AdRequestManager.AdRequestType adRequestType, Activity activity, InterstitialListener interstitialListener) {
        if (activity == null) {
            return false;
        }
        listener = adRequestType;
        if (isLoaded()) {
            interstitialAd.showAd(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isAvailableForPresentation();
    }
}
