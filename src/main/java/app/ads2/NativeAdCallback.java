/*
 * Callback through which native ad loading reports, per placement, requests, loaded holders,
 * clicks, visibility changes and closes.
 */
package app.ads2;

import com.zenmelor.Models.AdPlacement;

public interface NativeAdCallback {
    void onAdRequested(AdPlacement adPlacement);

    void onAdLoaded(NativeAdHolder nativeAdHolder);

    void onAdClicked(AdPlacement adPlacement);

    void onAdVisibilityChanged(AdPlacement adPlacement, boolean isVisible);

    void onAdClosed(AdPlacement adPlacement);
}
