/*
 * Handles inset changes for the ad content view: it stores the insets on the activity for
 * InsetsAwareLayout to paint, sets the view's margins to the four system-window insets so the
 * content avoids the system bars, and consumes the insets.
 */
package com.evlazo.ads.fullscreenads.view;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {

    public final FullScreenAdActivityBase activity;

    public WindowInsetsListener(FullScreenAdActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        activity.windowInsets = insets;

        // The cast requires the content's layout params to be MarginLayoutParams; other params
        // throw a ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        mlp.bottomMargin = insets.getSystemWindowInsetBottom();
        mlp.topMargin = insets.getSystemWindowInsetTop();
        mlp.leftMargin = insets.getSystemWindowInsetLeft();
        mlp.rightMargin = insets.getSystemWindowInsetRight();

        // Setting the params again is what makes the changed margins take effect through a new
        // layout pass.
        v.setLayoutParams(mlp);

        // From API 30 the CONSUMED constant is returned; older levels consume only the
        // system-window part, so child views do not apply the same insets again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return WindowInsets.CONSUMED;

        return insets.consumeSystemWindowInsets();
    }
}
