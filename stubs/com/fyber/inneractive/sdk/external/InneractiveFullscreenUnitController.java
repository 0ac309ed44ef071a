package com.fyber.inneractive.sdk.external;

import android.app.Activity;

/** Stand-in for DT Exchange's full-screen unit: showing its spot's ad reports the impression, then the dismissal. */
public class InneractiveFullscreenUnitController {
    InneractiveAdSpot spot;
    private InneractiveFullscreenAdEventsListener listener;

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity; nothing shows, and dismissal is reported at once.
     */
    public void show(Activity activity) {
        InneractiveAdSpot shown = spot;
        shown.ready = false;
        InneractiveAdSpot.main.post(() -> {
            if (listener != null) {
                listener.onAdImpression(shown);
                listener.onAdDismissed(shown);
            }
        });
    }
}
