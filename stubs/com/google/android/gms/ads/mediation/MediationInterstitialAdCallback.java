/* Stand-in for Google Mobile Ads (not served here): called members only. */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationInterstitialAdCallback extends MediationAdCallback {
    void onAdOpened();

    void onAdFailedToShow(AdError error);
}
