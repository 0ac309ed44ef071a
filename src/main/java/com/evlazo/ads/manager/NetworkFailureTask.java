/*
 * Reports a network failure for one ad request to the listener of the AdRequestLoader that started
 * it.
 */
package com.evlazo.ads.manager;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.model.Ad;

public final class NetworkFailureTask {

    public final AdRequestLoader requestHandler;
    public final Ad adRequest;

    public NetworkFailureTask(AdRequestLoader requestHandler, Ad adRequest) {
        this.requestHandler = requestHandler;
        this.adRequest = adRequest;
    }

    public final void reportNetworkError() {
        // The error carries code 1002 and the ad unit id from the request's configuration; the
        // stored adRequest is not read here.
        requestHandler.listener.onAdFailedToLoad(new AdRequestError(
                1002,
                "Network Error",
                requestHandler.configuration.getAdUnitId()
        ));
    }

}
