/*
 * Creates banner sizes in two forms. The inline form uses a maximum height given by the caller;
 * the anchored form uses 15 percent of the screen height in dp.
 */
package com.evlazo.ads.bannerad;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evlazo.ads.model.AdaptiveBannerType;
import com.google.android.gms.common.internal.Preconditions;

public class BannerAdSize extends BaseAdSize {
    private BannerAdSize(@NonNull Context context, int width, int maxHeight, AdaptiveBannerType bannerAdType) {
        super(width, maxHeight, bannerAdType);
    }

    private BannerAdSize(@NonNull Context context, int width, AdaptiveBannerType bannerAdType) {
        // Example: 2400 px at density 3.0 is 800 dp, and 800 * 15 / 100 gives 120, which
        // BaseAdSize then caps to 100. Likewise 1600 px at density 2.5 is 640 dp, which gives 96.
        super(width, Math.round(context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density) * 15 / 100, bannerAdType);
    }

    @NonNull
    public static BannerAdSize getAnchoredAdaptiveBannerAdSize(@NonNull Context context, int width) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        return new BannerAdSize(context, width, AdaptiveBannerType.ANCHORED_ADAPTIVE);
    }

    @NonNull
    public static BannerAdSize getInlineAdaptiveBannerAdSize(@NonNull Context context, int width, int maxHeight) {
        Preconditions.checkNotNull(context, "Context cannot be null.");
        return new BannerAdSize(context, width, maxHeight, AdaptiveBannerType.INLINE_ADAPTIVE);
    }
}
