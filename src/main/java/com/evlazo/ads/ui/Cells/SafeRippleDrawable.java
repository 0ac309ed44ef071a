/*
 * A RippleDrawable that drops any exception thrown while the framework draws, so a failing frame
 * paints nothing instead of crashing; ButtonDrawables uses it for button backgrounds.
 */
package com.evlazo.ads.ui.Cells;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;

public final class SafeRippleDrawable extends RippleDrawable {

    public SafeRippleDrawable(ColorStateList colorStateList, ShapeDrawable backgroundDrawable, ShapeDrawable rippleDrawable) {
        super(colorStateList, backgroundDrawable, rippleDrawable);
    }


    @Override
    public boolean setState(int[] stateSet) {
        getCallback();
        return super.setState(stateSet);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any Exception from the ripple drawing is discarded, so that frame may be left partly or
        // wholly unpainted.
        try {
            super.draw(canvas);
        } catch (Exception ignore) {}
    }

}
