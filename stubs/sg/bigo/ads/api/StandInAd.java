package sg.bigo.ads.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for what Bigo's full-screen ads (interstitial, splash) share: a load answers on the
 * main thread, with no ad for a slot id that is missing or empty or contains "nofill"; a shown ad reports that it opened
 * and made its impression, then that it closed; a destroyed ad counts as expired. Reaches no
 * network.
 */
abstract class StandInAd implements Ad {
    private static final Handler main = new Handler(Looper.getMainLooper());
    AdInteractionListener listener;
    private boolean destroyed;

    static <T extends Ad> void load(String slotId, T ad, AdLoadListener<T> listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(slotId) || slotId.contains("nofill")) {
                listener.onError(new AdError());
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    /**
     * The activity is ignored and nothing appears on screen here, unlike Bigo's full-screen ad,
     * which closes when dismissed.
     */
    public void show(Activity activity) {
        AdInteractionListener shown = listener;
        main.post(() -> {
            if (shown != null) {
                shown.onAdOpened();
                shown.onAdImpression();
                shown.onAdClosed();
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isExpired() {
        return destroyed;
    }
}
