package org.telegram.messenger;

import android.graphics.Paint;

/** Stand-in for the host messenger's emoji drawing: the text keeps its emoji as characters. */
public class Emoji {
    public static CharSequence replaceEmoji(CharSequence text, Paint.FontMetricsInt fontMetrics, boolean createNew) {
        // Telegram's swaps emoji for image spans; this returns the text unchanged.
        return text;
    }
}
