/*
 * Adapts an earlier load step into a config refresh. On success it passes the wrapped listener to
 * loader.refreshConfigs. On failure it forwards the AdError to that listener, unless the listener
 * is null.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.model.AdLoadCallback;

public final class ConfigRetryListener implements AdLoadCallback {

    public final AdRestManager loader;
    public final AdLoadCallback listener;

    public ConfigRetryListener(AdRestManager loader, AdLoadCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public final void onAdLoaded() {
        loader.refreshConfigs(listener);
    }

    @Override
    public final void onAdLoadFailed(AdError adError) {
        if (listener != null) {
            listener.onAdLoadFailed(adError);
        }
    }
}
