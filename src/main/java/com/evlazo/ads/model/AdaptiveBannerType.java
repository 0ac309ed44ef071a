/*
 * Two layout modes for an adaptive banner, anchored or inline.
 */
package com.evlazo.ads.model;

public enum AdaptiveBannerType {
    ANCHORED_ADAPTIVE,
    INLINE_ADAPTIVE
}
