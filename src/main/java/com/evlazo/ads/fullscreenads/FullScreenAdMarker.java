package com.evlazo.ads.fullscreenads;

/**
 * Delegate handed to the full-screen ad container view.
 */
public interface FullScreenAdMarker {

}
