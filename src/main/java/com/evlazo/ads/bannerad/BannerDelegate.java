/*
 * Empty marker type, implemented by BannerDelegateAdapter to carry a loader.
 */
package com.evlazo.ads.bannerad;

public interface BannerDelegate {
}
