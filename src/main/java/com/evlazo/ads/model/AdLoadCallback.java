/*
 * Load callback without a payload: success is signalled on its own, and failure carries an
 * AdError.
 */
package com.evlazo.ads.model;

import com.evlazo.ads.common.AdError;

public interface AdLoadCallback {
    void onAdLoaded();

    void onAdLoadFailed(AdError error);
}
