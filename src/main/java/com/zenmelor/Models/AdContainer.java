/*
 * Holds the state of one ad slot drawn in a FrameLayout: its index, whether it is loaded and
 * shown, and a start and end time. It has no logic. Values start as null, 0 and false and change
 * only through the setters.
 */
package com.zenmelor.Models;

import android.widget.FrameLayout;

public class AdContainer {
    private FrameLayout container;
    private int index;
    private boolean loaded;
    /**
     * Both times start at 0. No unit or order is checked here, so an end time earlier than the
     * start time is accepted.
     */
    private long startTime, endTime;
    private boolean shown;

    public AdContainer() {
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIndex() {
        return index;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isShown() {
        return shown;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
