package org.telegram.ui.ActionBar;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for the host messenger's ThemeDescription: which colour key paints which part of a screen, for its theme editor. */
public class ThemeDescription {
    public static final int q = 1, s = 1 << 1, u = 1 << 2, v = 1 << 3, w = 1 << 4, x = 1 << 5, y = 1 << 6, C = 1 << 7, F = 1 << 8, Q = 1 << 9, R = 1 << 10;

    public final View view;
    public final int flags;
    public final int key;

    /**
     * Only the view, flags and key are kept; the classes, paint, drawables and delegate are
     * dropped, so unlike the host messenger's ThemeDescription this one can recolour nothing.
     */
    public ThemeDescription(View view, int flags, Class[] classes, Paint paint, Drawable[] drawables, Object delegate, int key) {
        this.view = view;
        this.flags = flags;
        this.key = key;
    }

    /**
     * The field names and paints are dropped as well.
     */
    public ThemeDescription(View view, int flags, Class[] classes, String[] fields, Paint[] paints, Drawable[] drawables, Object delegate, int key) {
        this(view, flags, classes, (Paint) null, drawables, delegate, key);
    }
}
