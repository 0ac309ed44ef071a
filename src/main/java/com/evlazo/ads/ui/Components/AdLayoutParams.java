/*
 * Builds FrameLayout and ConstraintLayout layout params from sizes given in dp. Each size goes
 * through toPixels, so negative size constants keep their meaning while positive sizes are scaled
 * by the current density.
 */
package com.evlazo.ads.ui.Components;

import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AdLayoutParams {

    public static FrameLayout.LayoutParams createCenteredFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(toPixels(width), toPixels(height), Gravity.CENTER);
    }

    /**
     * The height is a float, so fractional dp can be passed. It is rounded up after scaling.
     */
    public static FrameLayout.LayoutParams createFrameParams(int width, float height) {
        return new FrameLayout.LayoutParams(toPixels(width), toPixels(height));
    }

    /**
     * Margins go straight to dpToPx rather than toPixels, so a negative margin is scaled instead
     * of passed through.
     */
    public static ConstraintLayout.LayoutParams createConstraintParamsWithMargins(int width, int height, int left, int top, int right, int bottom) {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(toPixels(width), toPixels(height));
        params.setMargins(AdUtils.dpToPx(left), AdUtils.dpToPx(top), AdUtils.dpToPx(right), AdUtils.dpToPx(bottom));
        return params;
    }

    public static ConstraintLayout.LayoutParams createConstraintParams(int width, int height) {
        return new ConstraintLayout.LayoutParams(toPixels(width), toPixels(height));
    }

    // Negative values (MATCH_PARENT, WRAP_CONTENT) pass through unchanged
    public static int toPixels(float x) {
        // Example at density 2: 16 becomes 32, while -1 (MATCH_PARENT) stays -1.
        return (int) (x < 0 ? x : AdUtils.dpToPx(x));
    }


}
