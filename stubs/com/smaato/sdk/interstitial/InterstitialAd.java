/* Stand-in for Smaato's interstitial ad (see Interstitial): called members only. */
package com.smaato.sdk.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {
    public abstract void showAd(Activity activity);

    public abstract boolean isAvailableForPresentation();
}
