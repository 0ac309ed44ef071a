/* Stand-in for Pangle's ad (see PAGFullScreenAd). */
package com.bytedance.sdk.openadsdk.api.open;

import com.bytedance.sdk.openadsdk.api.PAGFullScreenAd;

public class PAGAppOpenAd extends PAGFullScreenAd {
    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        load(slotId, new PAGAppOpenAd(), listener);
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        setListener(listener);
    }
}
