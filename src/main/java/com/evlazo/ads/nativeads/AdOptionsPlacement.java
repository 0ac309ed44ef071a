/*
 * Lists the four corners of a view, clockwise from the top-left.
 */
package com.evlazo.ads.nativeads;

public enum AdOptionsPlacement {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
