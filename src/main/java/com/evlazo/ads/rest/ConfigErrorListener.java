/*
 * Chains a config refresh onto an earlier load step. Success calls loader.refreshConfigs with the
 * wrapped listener. A failure goes straight to that listener, and is dropped when the listener is
 * null.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.model.AdLoadCallback;

public final class ConfigErrorListener implements AdLoadCallback {

    public final AdRestManager loader;
    public final AdLoadCallback listener;

    public ConfigErrorListener(AdRestManager loader, AdLoadCallback listener) {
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
