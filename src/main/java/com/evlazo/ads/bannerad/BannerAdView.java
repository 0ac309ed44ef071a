package com.evlazo.ads.bannerad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.manager.AdRequestLauncher;
import com.evlazo.ads.model.AdType;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Public banner view. Loads are only requested when the configured size passes the minimum width
 * and height checks.
 */
public class BannerAdView extends BannerAdViewBase {

    /**
     * Constructs an {@link BannerAdView}. Any object constructed with this constructor
     * should call {@link #loadAd(BannerAdRequestConfiguration)} method in order to load a
     * {@link BannerAdView}
     */
    public BannerAdView(@NonNull final Context context) {
        super(context, null, 0);
    }

    public BannerAdView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public BannerAdView(@NonNull final Context context, @Nullable final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void loadAd(@NonNull final BannerAdRequestConfiguration configuration) {
        Preconditions.checkNotNull(configuration, "BannerAdRequestConfiguration cannot be null.");
        // On a failed size check no request is sent and no refresh is scheduled; the listener, if
        // set, gets error 1008 or 1009 on the main thread.
        if (isSizeValid(configuration)) {
            // The loader receives this view and the same configuration so later refreshes reuse
            // the request.
            AdRequestLauncher.requestAd(AdsInitializer.appContext, configuration, AdType.Banner, new BannerAdLoader(this, configuration));
        }
    }

    /**
     * Set a listener to get notified of events such as an ad loading, failing to load, or being clicked.
     *
     * @param bannerAdEventListener The listener being set.
     */
    @Override
    public void setBannerAdEventListener(@Nullable final BannerAdEventListener bannerAdEventListener) {
        super.setBannerAdEventListener(bannerAdEventListener);
    }

    /**
     * Checks the expiration of the ad for this {@link BannerAdView}.
     *
     * @return If the current Ad View is already expired. If it returns {@code true} another Ad request
     * should be performed to refresh the view.
     */
    @Override
    public boolean isExpired() {
        return super.isExpired();
    }

    /**
     * Release the resources used by the {@link BannerAdView}.
     */
    @Override
    public void destroy() {
        super.destroy();
    }


}
