/*
 * Holds a banner width, a maximum height and an adaptive type, with the height capped when the
 * object is constructed.
 */
package com.evlazo.ads.bannerad;

import com.evlazo.ads.model.AdaptiveBannerType;

public abstract class BaseAdSize {
    private int width;
    private int maxHeight;
    private AdaptiveBannerType bannerAdType;

    public BaseAdSize(int width, int maxHeight, AdaptiveBannerType bannerAdType) {
        this.width = width;
        // The height is capped at 100 with no lower bound: 120 becomes 100, while 40 stays 40 and
        // is later rejected by isSizeValid.
        this.maxHeight = Math.min(100, maxHeight);
        this.bannerAdType = bannerAdType;
    }

    public AdaptiveBannerType getBannerAdType() {
        return bannerAdType;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getWidth() {
        return width;
    }
}
