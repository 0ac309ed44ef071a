/*
 * Continues into loader.refreshConfigs with the wrapped listener once the preceding step reports
 * success. A failure skips the refresh and is forwarded to the listener, or ignored when there is
 * none.
 */
package com.evlazo.ads.rest;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.model.AdLoadCallback;

public final class ConfigSuccessListener implements AdLoadCallback {

    public final AdRestManager loader;
    public final AdLoadCallback listener;

    public ConfigSuccessListener(AdRestManager loader, AdLoadCallback listener) {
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
