package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for Smaato's interstitial API: a load answers on the main thread, with no ad for an ad
 * space id that is missing or empty or contains "nofill"; a shown ad reports that it opened and made its impression, then
 * that it closed. Reaches no network.
 */
public class Interstitial {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void loadAd(String adSpaceId, EventListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSpaceId) || adSpaceId.contains("nofill")) {
                listener.onAdFailedToLoad(new InterstitialRequestError());
            } else {
                listener.onAdLoaded(new InterstitialAd() {
                    private boolean shown;

                    @Override
                    public void showAd(Activity activity) {
                        shown = true;
                        // Opened, impression and closed arrive together here, while Smaato's ad
                        // stays on screen until the user closes it.
                        main.post(() -> {
                            listener.onAdOpened(this);
                            listener.onAdImpression(this);
                            listener.onAdClosed(this);
                        });
                    }

                    @Override
                    public boolean isAvailableForPresentation() {
                        return !shown;
                    }
                });
            }
        });
    }
}
