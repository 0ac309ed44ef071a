package com.evlazo.ads.nativeads.nativead;

/**
 * Empty type used only as an extra parameter of a {@link NativeAdRequestConfiguration} constructor.
 */
public abstract class NativeAdConfigMarker {}
