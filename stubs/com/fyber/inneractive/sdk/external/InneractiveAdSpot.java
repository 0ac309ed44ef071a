package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for DT Exchange's ad spot: a request answers on the main thread, with no ad for a spot
 * id that is missing or empty or contains "nofill"; its full-screen unit controller then shows the ad. Reaches no network.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode);
    }

    static final Handler main = new Handler(Looper.getMainLooper());
    private RequestListener listener;
    boolean ready;

    public void setRequestListener(RequestListener listener) {
        this.listener = listener;
    }

    public void addUnitController(InneractiveFullscreenUnitController controller) {
        controller.spot = this;
    }

    public void requestAd(InneractiveAdRequest request) {
        main.post(() -> {
            if (TextUtils.isEmpty(request.spotId) || request.spotId.contains("nofill")) {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                ready = true;
                listener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Only clears the ready flag, while DT Exchange also releases the spot and its unit
     * controllers.
     */
    public void destroy() {
        ready = false;
    }
}
