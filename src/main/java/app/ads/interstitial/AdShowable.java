/*
 * Contract the request manager uses for each interstitial adapter: load with a completion
 * callback, report readiness, show into an activity, release a held ad, and expose the unit
 * config.
 */
package app.ads.interstitial;

import app.ads.BaseAdHandler;

import android.app.Activity;

import com.zenmelor.Models.AdUnitConfig;

public interface AdShowable {
    void release();
    void load(BaseAdHandler.AdCallback callback);
    AdUnitConfig getInterstitial();
    boolean show(AdRequestManager.AdRequestType requestType, Activity activity, InterstitialListener listener);
    boolean isLoaded();

    interface InterstitialListener {
    }
}
