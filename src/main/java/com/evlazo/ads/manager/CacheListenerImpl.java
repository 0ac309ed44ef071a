/*
 * Handles the result of sending one stored interaction. On success, or on a failure with code 400,
 * 401 or 403, the entry is removed from the in-memory list and the database and the event queue is
 * flushed again. Any other failure, including a null error, leaves the entry stored for a later
 * attempt.
 */
package com.evlazo.ads.manager;

import com.evlazo.ads.common.AdError;
import com.evlazo.ads.model.AdLoadCallback;
import com.evlazo.ads.model.CachedAd;

/**
 * Decides whether a cached entry is dropped after a send attempt, and always clears
 * AdManager.sSending.
 */
public final class CacheListenerImpl implements AdLoadCallback {

    public final CachedAd cachedAd;

    public CacheListenerImpl(CachedAd cachedAd) {
        this.cachedAd = cachedAd;
    }

    @Override
    public void onAdLoaded() {
        InteractionStore store = InteractionStore.getInstance();
        if (cachedAd != null) {
            store.interactions.remove(cachedAd);
            store.database.deleteInteraction(cachedAd.id);
        }
        // sSending is cleared before flushEvents, so the flush runs with no send marked as in
        // progress.
        AdManager.sSending = false;
        AdManager.flushEvents();
    }

    @Override
    public void onAdLoadFailed(AdError adError) {
        if (adError != null && (adError.getCode() == 400
                || adError.getCode() == 401
                || adError.getCode() == 403)) {
            InteractionStore store = InteractionStore.getInstance();
            if (cachedAd != null) {
                store.interactions.remove(cachedAd);
                store.database.deleteInteraction(cachedAd.id);
            }
            AdManager.sSending = false;
            AdManager.flushEvents();
        } else {
            // Only the flag is cleared here; the entry stays stored and no flush is started.
            AdManager.sSending = false;
        }
    }

}
