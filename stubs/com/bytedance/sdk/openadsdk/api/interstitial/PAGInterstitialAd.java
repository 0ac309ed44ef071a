/* Stand-in for Pangle's ad (see PAGFullScreenAd). */
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAd;

public class PAGInterstitialAd extends PAGFullScreenAd {
    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        load(slotId, new PAGInterstitialAd(), listener);
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        setListener(listener);
    }
}
