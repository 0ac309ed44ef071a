/*
 * View-side ad contract: reports readiness, attaches to a host ViewGroup and receives impression,
 * playback, mute, skip and custom events for an AdModel.
 */
package app.ads7;

import android.view.ViewGroup;

import app.model.AdModel;

public interface AdViewController {
    boolean isReady();

    void onImpression(AdModel ad);

    void onPlayStart(AdModel ad);

    void onPlayEnd(AdModel ad);

    void attachTo(ViewGroup host);

    void onPause(AdModel ad);

    void onResume(AdModel ad);

    void onSkip(AdModel ad);

    void onEvent(AdModel ad, String event);

    void onMute(AdModel ad);

    void onUnmute(AdModel ad);

    void onComplete(AdModel ad);
}
