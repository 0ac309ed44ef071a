package org.telegram.ui.Cells;

import android.util.DisplayMetrics;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.Uw;

/** Stand-in for the host messenger's chat message cell: the size a media of this size takes in a chat bubble. */
public class o0_2 {
    /** The size, in pixels, that a width x height media takes in a bubble: as wide as 70% of the screen's short side, in its own aspect ratio. */
    public static Uw M4(int width, int height) {
        DisplayMetrics metrics = ApplicationLoader.applicationContext.getResources().getDisplayMetrics();
        int maxWidth = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.7f);
        return new Uw(maxWidth, maxWidth * height / width);
    }
}
