/*
 * The outline is rebuilt from the view's current width and height each time the framework asks for
 * it, so a resized card keeps a matching shape; the corner radius comes from AdUtils.dpToPx(16).
 */
package com.evlazo.ads.fullscreenads.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.evlazo.ads.ui.Components.AdUtils;

/**
 * Outline of the ad card: the view's bounds with 16dp round corners, so the elevation shadow
 * follows the card.
 */
public final class CardOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), AdUtils.dpToPx(16.0F));
    }
}
