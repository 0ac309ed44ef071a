/* Stand-in for DT FairBid's interstitial listener (see Interstitial), by placement id. */
package com.fyber.fairbid.ads;

public interface InterstitialListener {
    void onAvailable(String placementId);

    void onUnavailable(String placementId);

    void onShow(String placementId, ImpressionData impressionData);

    void onShowFailure(String placementId, ImpressionData impressionData);

    /**
     * This stub's Interstitial never calls this, as there is nothing to tap.
     */
    void onClick(String placementId);

    void onHide(String placementId);
}
