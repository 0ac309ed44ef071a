package com.evlazo.ads.fullscreenads.appopenad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;

/**
 * Public contract for an app open ad; the instance returned to callers is a FullScreenAdHandle.
 */
public interface AppOpenAd {
    /**
     * Returns the Ad Unit ID that was used to create the {@link AppOpenAd} instance.
     *
     * @return Returns the Ad Unit ID.
     */
    String getAdUnitId();

    /**
     * Key under which the loaded ad is held in LoadedAdRegistry.
     */
    String getAdId();

    /**
     * Returns the current state of the {@link AppOpenAd}.
     *
     * @return Returns {@code True} if the {@link AppOpenAd} is ready to be shown to the user,
     * {@code False} otherwise.
     */
    boolean isReady();

    /**
     * Displays the {@link AppOpenAd} on the screen.
     *
     * @param activity The {@link Activity} context reference, must not be {@code Null}.
     */
    void show(@NonNull Activity activity);


    /**
     * Returns the event listeners of the object.
     *
     * @return The latest instance of {@link FullScreenAdEventListener} that was previously set
     * by the user.
     */
    FullScreenAdEventListener getFullScreenAdEventListener();

    /**
     * Sets the specified instance of {@link FullScreenAdEventListener} that
     * will listen to and handle all public events for the ad object for future occurrences.
     *
     * @param fullScreenAdEventListener An instance of
     *                                  {@link FullScreenAdEventListener}, or {@code null}
     *                                  to remove the current listener.
     */
    void setFullScreenAdEventListener(@Nullable FullScreenAdEventListener fullScreenAdEventListener);

    /**
     * Releases the ad from the registry and clears its listener; the ad cannot be shown
     * afterwards.
     */
    void destroy();
}
