/*
 * Root layout of the full-screen ad activity that paints black bars over the system-window insets
 * recorded on the host activity. WindowInsetsListener stores those insets and moves the ad content
 * out of those areas with margins. This layout fills the space left uncovered, and the activity
 * turns on its onDraw with setWillNotDraw(false).
 */
package com.evlazo.ads.fullscreenads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.FrameLayout;

public final class InsetsAwareLayout extends FrameLayout {

    /**
     * Supplies both the stored insets and the shared Paint; the activity passes itself as both
     * host and context.
     */
    public final FullScreenAdActivityBase host;

    public InsetsAwareLayout(FullScreenAdActivityBase host, Context context) {
        super(context);

        this.host = host;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is painted until WindowInsetsListener has stored insets on the host.
        if (host.windowInsets != null) {
            host.paint.setColor(Color.BLACK);

            int b = host.windowInsets.getSystemWindowInsetBottom();

            // The bottom bar covers the last b pixels; with a height of 2000 and b of 48 it spans
            // rows 1952 to 2000.
            if (b > 0)
                canvas.drawRect(0, getMeasuredHeight() - b, getMeasuredWidth(), getMeasuredHeight(), host.paint);

            int t = host.windowInsets.getSystemWindowInsetTop();

            // adType 1 is the interstitial ad
            if (t > 0 && host.adType == 1)
                canvas.drawRect(0, 0, getMeasuredWidth(), t, host.paint);

            // Left and right use != 0 where the others use > 0; either way a zero inset draws
            // nothing.
            int l = host.windowInsets.getSystemWindowInsetLeft();

            if (l != 0)
                canvas.drawRect(0, 0, l, getMeasuredHeight(), host.paint);

            int r = host.windowInsets.getSystemWindowInsetRight();

            if (r != 0)
                canvas.drawRect(getMeasuredWidth() - r, 0, getMeasuredWidth(), getMeasuredHeight(), host.paint);
        }

        // Called after the bars; the child ad content, drawn after onDraw, sits above them.
        super.onDraw(canvas);
    }
}
