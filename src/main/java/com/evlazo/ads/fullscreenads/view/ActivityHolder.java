/*
 * Wraps the full-screen activity so it can be given to AdContainerView.setDelegate as a
 * FullScreenAdMarker.
 */
package com.evlazo.ads.fullscreenads.view;

import com.evlazo.ads.fullscreenads.FullScreenAdMarker;

public final class ActivityHolder implements FullScreenAdMarker {

    public final FullScreenAdActivityBase activity;

    public ActivityHolder(FullScreenAdActivityBase activity) {
        this.activity = activity;
    }
}
