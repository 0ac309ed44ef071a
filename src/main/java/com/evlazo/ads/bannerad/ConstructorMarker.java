package com.evlazo.ads.bannerad;

/**
 * Marker type used to distinguish the inner package constructor from the external constructor.
 */
public abstract class ConstructorMarker {
}
