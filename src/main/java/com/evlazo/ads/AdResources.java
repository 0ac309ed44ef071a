/*
 * Views read these int fields through the nested drawable and style classes, for example
 * AdResources.drawable.ic_close for the close icon in FullscreenOverlayAdView.
 */
package com.evlazo.ads;

/**
 * The SDK's resources under the names its views use; the ids are those of the generated R.
 */
public final class AdResources {
    public static final class drawable {
        public static final int ic_close = R.drawable.ic_close;
        public static final int ic_count_down = R.drawable.ic_count_down;
        public static final int ic_mute = R.drawable.ic_mute;
        public static final int ic_play = R.drawable.ic_play;
        public static final int ic_skip = R.drawable.ic_skip;
        public static final int ic_small_logo = R.drawable.ic_small_logo;
        public static final int ic_unmute = R.drawable.ic_unmute;
    }

    public static final class style {
        public static final int Theme_TransparentWithAlerts = R.style.Theme_TransparentWithAlerts;
    }
}
