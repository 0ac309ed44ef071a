/*
 * Abstract FrameLayout base for full-screen story ad views, where subclasses supply getAdDuration.
 * Callers hand in the ad, the native item and an AdListener through setters whose base bodies do
 * nothing. A view therefore acts on them only where it overrides those setters.
 */
package org.telegram.ZenmelorPackages.Ad.FullScreenAd;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads2.NativeAdHolder;

import com.zenmelor.Models.PushAdInfo;

/**
 * A story-like full-screen ad view, shown for its ad's duration; its listener hears the taps that
 * move to the next or previous story, the close and the playback changes.
 */
public abstract class AdViewBase extends FrameLayout {
    public interface AdListener {
        void onTap(boolean next);

        void onAdClose();

        void onPlaybackChanged(boolean paused);
    }

    public AdViewBase(Context context) {
        super(context);
    }

    /** How long the ad is shown, in ms. */
    public abstract long getAdDuration();

    public void setFullScreenAd(PushAdInfo ad) {
    }

    public void setListener(AdListener listener) {
    }

    public void setNativeAdItem(NativeAdHolder nativeAdItem) {
    }
}
