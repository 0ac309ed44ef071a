package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' video controller: keeps the play and mute state it is set to and
 * tells its callbacks; it plays nothing.
 */
public final class VideoController {
    public abstract static class VideoLifecycleCallbacks {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }

    private VideoLifecycleCallbacks callbacks;
    private boolean muted = true;
    private final boolean customControls;

    public VideoController(boolean customControls) {
        this.customControls = customControls;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isCustomControlsEnabled() {
        return customControls;
    }

    public void play() {
        if (callbacks != null) callbacks.onVideoPlay();
    }

    public void pause() {
        if (callbacks != null) callbacks.onVideoPause();
    }

    public boolean isMuted() {
        return muted;
    }

    public void mute(boolean mute) {
        muted = mute;
        if (callbacks != null) callbacks.onVideoMute(mute);
    }
}
