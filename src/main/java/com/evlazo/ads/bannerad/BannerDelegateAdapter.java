/*
 * Wraps a BannerAdLoader so that a template view given this delegate can reach the loader.
 */
package com.evlazo.ads.bannerad;

public final class BannerDelegateAdapter implements BannerDelegate {
    public final BannerAdLoader loader;

    public BannerDelegateAdapter(BannerAdLoader loader) {
        this.loader = loader;
    }
}
