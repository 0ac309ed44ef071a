/* Stand-in for DT Exchange's full-screen ad events (see InneractiveFullscreenUnitController). */
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListener {
    void onAdImpression(InneractiveAdSpot spot);

    void onAdClicked(InneractiveAdSpot spot);

    void onAdDismissed(InneractiveAdSpot spot);
}
