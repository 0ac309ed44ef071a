/*
 * Builds the outline each time from the view's current size.
 */
package com.evlazo.ads.fullscreenads.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evlazo.ads.ui.Components.AdUtils;

/**
 * Outline of the continue button, which rounds only its two left corners: the right edge is
 * pushed out by the radius so that its round corners fall outside the view.
 */
public final class ContinueButtonOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        int radius = AdUtils.dpToPx(16.0F);
        // For a view 200 wide with a radius of 40, the rect spans x 0 to 240, so the right-hand
        // corner arcs lie between 200 and 240, past the right edge.
        outline.setRoundRect(0, 0, view.getWidth() + radius, view.getHeight(), radius);
    }
}
