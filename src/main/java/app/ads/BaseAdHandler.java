/*
 * Base for ad loaders that holds the ad unit and placement ids, a one-shot completion callback and
 * a UI-thread timeout. setTimeout either finishes at once or schedules onTimeout. onAdFinished
 * cancels any pending timeout, fires the callback once and clears it, so a load that ends after
 * the timeout only logs an analytics event. All logging methods lead to logAdEvent, which sends a
 * Firebase Analytics bundle that leaves out empty or null fields.
 */
package app.ads;

import app.ads2.AdsConsentUtils;

import app.ads.interstitial.AdRequestManager;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.ConnectionsManager;

public abstract class BaseAdHandler {

    /**
     * Kept as one instance so that cancelRunOnUIThread in onAdFinished matches the exact runnable
     * that setTimeout scheduled.
     */
    private final Runnable timeoutRunnable = this::onTimeout;
    public String adUnitId;
    protected String placementId;
    public boolean loaded;
    public long startTime;
    protected AdCallback callback;
    /**
     * Stored so onAdFinished can tell, once the callback is gone, whether a timeout was set and a
     * late result is worth logging.
     */
    private long timeoutDelay;

    public long currentTime() {
        return ConnectionsManager.getInstance(0).getCurrentTimeMillis();
    }

    public interface AdCallback {
        void onComplete();
    }

    private void onTimeout() {
        onAdFinished(false);
        logEvent("AdRequestTimeout");
    }

    protected static void logAdEvent(
            final String event,
            final String adUnitId,
            final String placementId,
            AdRequestManager.AdRequestType type,
            AdsConsentUtils.AdNetwork mediation
    ) {
        Bundle bundle = new Bundle();

        if (!TextUtils.isEmpty(adUnitId)) bundle.putString("unit_id", adUnitId);
        if (!TextUtils.isEmpty(placementId)) bundle.putString("placement_id", placementId);
        if (type != null) bundle.putString("ad_type", type.name());
        if (mediation != null) bundle.putString("mediation", mediation.name());

        FirebaseAnalytics.getInstance(ApplicationLoader.applicationContext).logEvent(event, bundle);
    }

    public void logEvent(final String event) {
        logEventWithType(event, null);
    }

    public void logEventWithType(final String event, AdRequestManager.AdRequestType type) {
        logEventWithTypes(event, type, null);
    }

    public void logEventWithTypes(final String event, AdRequestManager.AdRequestType type, AdsConsentUtils.AdNetwork mediation) {
        logAdEvent(event, this.adUnitId, this.placementId, type, mediation);
    }

    /**
     * Acts only while a callback is pending. A delay of 0 reports failure immediately, a negative
     * delay schedules nothing, and a positive one arms onTimeout.
     */
    protected void setTimeout(long delay) {
        this.timeoutDelay = delay;
        if ((callback != null)) {
            if (delay == 0) {
                onAdFinished(false);
            } else if (delay > 0) {
                AndroidUtilities.runOnUIThread(this.timeoutRunnable, delay);
            }
        }
    }

    /**
     * Clearing the callback makes it run at most once. A later call, such as a load that finishes
     * after onTimeout, logs the Loaded or Failed AfterTimeout event when a positive delay was set.
     */
    public void onAdFinished(boolean success) {
        AndroidUtilities.cancelRunOnUIThread(this.timeoutRunnable);
        if (callback != null) {
            callback.onComplete();
            callback = null;
        } else {
            if (timeoutDelay > 0)
                logEvent(success ? "AdLoadedAfterTimeout" : "AdFailedToLoadAfterTimeout");
        }
    }
}
