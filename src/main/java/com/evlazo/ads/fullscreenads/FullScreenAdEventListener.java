/*
 * Callbacks for a full-screen ad's life cycle: shown, dismissed, failed to show, impression and
 * click.
 */
package com.evlazo.ads.fullscreenads;

import androidx.annotation.NonNull;

import com.evlazo.ads.common.AdError;

public interface FullScreenAdEventListener {
    void onAdDismissed();

    void onAdFailedToShow(@NonNull AdError adError);

    void onAdShown();

    void onAdImpression();

    void onAdClicked();
}
