/* Stand-in for Google Mobile Ads (not served here): called members only. */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
