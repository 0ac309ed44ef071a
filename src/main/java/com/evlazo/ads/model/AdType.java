/*
 * Ad formats, whose order matters because the ad models turn the server's numeric type into a
 * constant by its position.
 */
package com.evlazo.ads.model;

public enum AdType {
    Native,
    Interstitial,
    WebBanner,
    AppOpen,
    Banner,
    NativeBanner
}
