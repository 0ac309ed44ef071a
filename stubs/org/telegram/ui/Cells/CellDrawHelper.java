package org.telegram.ui.Cells;

import android.graphics.drawable.Drawable;

/** Stand-in for the host messenger's cell drawing helper. */
public class CellDrawHelper {
    /** Places a cell's background drawable at x, y with this width and height. */
    public static void drawBackground(Drawable drawable, int x, int y, int width, int height) {
        drawable.setBounds(x, y, x + width, y + height);
    }

    /** Places a drawable at x, y in its own size. */
    public static void setDrawableBounds(Drawable drawable, int x, int y) {
        drawable.setBounds(x, y, x + drawable.getIntrinsicWidth(), y + drawable.getIntrinsicHeight());
    }
}
