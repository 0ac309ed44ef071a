/*
 * Load listener that adds delivery of the loaded Ad to the inherited failure callback.
 */
package com.evlazo.ads.model;

public interface AdLoadListener extends AdFailureListener {
    void onAdLoaded(Ad ad);
}
