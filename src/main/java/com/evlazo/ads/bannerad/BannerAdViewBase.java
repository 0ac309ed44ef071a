/*
 * Base FrameLayout that hosts a banner and drives its refresh loop. It keeps the event listener,
 * the id of the displayed ad, the refresh frequency written by BannerAdLoader and a single pending
 * load task. Subclasses implement loadAd, the loader's callbacks call scheduleLoadAd, and the
 * posted task calls loadAd again only once the view is on screen. destroy cancels the pending task
 * and removes the view's registry entries.
 */
package com.evlazo.ads.bannerad;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evlazo.ads.common.AdRequestError;
import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.android.gms.common.internal.Preconditions;

public abstract class BannerAdViewBase extends FrameLayout {

    public BannerAdEventListener bannerAdEventListener;
    /**
     * Key into LoadedAdRegistry for the ad currently displayed. It is package-private so that
     * BannerAdLoader can read it.
     */
    String adId;
    public long refreshFrequency;
    /**
     * Only the most recently posted task is kept here, so destroy can cancel only that one.
     */
    private Runnable adRunnable;

    public BannerAdViewBase(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Preconditions.checkNotNull(context, "Context cannot be null.");

        // If no app context has been set yet, AdsInitializer is initialized from this view's
        // context.
        if (AdsInitializer.appContext == null) {
            AdsInitializer.initialize(context, null, null);
        }
    }

    private BannerAd getBannerAdInfo() {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        return LoadedAdRegistry.getInstance().nativeBannerAds.get(adId);
    }

    public abstract void loadAd(@NonNull final BannerAdRequestConfiguration bannerAdRequestConfiguration);

    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * Set a listener to get notified of events such as an ad loading, failing to load, or being clicked.
     *
     * @param bannerAdEventListener The listener being set.
     */
    public void setBannerAdEventListener(@Nullable final BannerAdEventListener bannerAdEventListener) {
        this.bannerAdEventListener = bannerAdEventListener;
    }

    /**
     * Checks the expiration of the ad for this {@link BannerAdView}.
     *
     * @return If the current Ad View is already expired. If it returns {@code true} another Ad request
     * should be performed to refresh the view.
     */
    public boolean isExpired() {
        BannerAd bannerAdInfo = getBannerAdInfo();
        if (bannerAdInfo != null) {
            return AdManager.isExpired(bannerAdInfo);
        }
        // With no ad id or no registry entry, the view counts as expired.
        return true;
    }

    /**
     * Release the resources used by the {@link BannerAdView}.
     */
    public void destroy() {
        try {
            AdUtils.removeCallbacks(adRunnable);
            final LoadedAdRegistry loadedAdRegistry = LoadedAdRegistry.getInstance();
            loadedAdRegistry.nativeBannerAds.remove(adId);
            loadedAdRegistry.bannerAds.remove(adId);
            bannerAdEventListener = null;
            adRunnable = null;
            // Child removal is posted rather than done directly. Any exception thrown in these
            // steps is swallowed, so destroy does not throw.
            AdUtils.postOnMainThread(this::removeAllViews, 0L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fails when the width is below 320 or the maximum height is below 50. Because BaseAdSize caps
     * the height at 100, passing heights fall between 50 and 100. The listener is told on a later
     * main-thread pass, not during this call.
     */
    public final boolean isSizeValid(BannerAdRequestConfiguration configuration) {
        if (configuration.getBannerAdSize().getWidth() < 320) {
            if (bannerAdEventListener != null) {
                AdUtils.postOnMainThread(() -> reportWidthTooSmall(configuration), 0L);
            }
            return false;
        }
        if (configuration.getBannerAdSize().getMaxHeight() < 50) {
            if (bannerAdEventListener != null) {
                AdUtils.postOnMainThread(() -> reportHeightTooSmall(configuration), 0L);
            }
            return false;
        }
        return true;
    }

    public final void loadAdIfVisible(BannerAdRequestConfiguration configuration, long delay) {
        // The view counts as visible when it has a nonzero size, is shown, is fully opaque and has
        // a nonzero on-screen area. Otherwise the check is repeated after the same delay.
        if (getWidth() > 0 && getHeight() > 0 && isShown() && !(getAlpha() < 1.0f) && getVisibleArea() > 0) {
            loadAd(configuration);
        } else {
            scheduleLoadAd(configuration, delay);
        }
    }

    public final void scheduleLoadAd(BannerAdRequestConfiguration configuration, long delay) {
        // A zero or negative delay turns refresh off: nothing is posted and the loop stops.
        if (delay <= 0L) {
            return;
        } else {
            if (getWidth() > 0 && getHeight() > 0 && isShown() && !(getAlpha() < 1.0f) && getVisibleArea() > 0) {
                // If the view is visible now, the task checks only isShown before loading. If it
                // is not visible, the task runs the full check in loadAdIfVisible.
                adRunnable = () -> {
                    if (isShown()) {
                        loadAd(configuration);
                    } else {
                        scheduleLoadAd(configuration, delay);
                    }
                };
            } else {
                adRunnable = () -> loadAdIfVisible(configuration, delay);
            }
        }
        AdUtils.postOnMainThread(adRunnable, delay);
    }

    private int getVisibleArea() {
        Rect rect = new Rect();
        getWindowVisibleDisplayFrame(rect);

        int[] point = new int[2];
        getLocationInWindow(point);

        Rect rect2 = new Rect();
        if (!getGlobalVisibleRect(rect2)) {
            return 0;
        }

        int left = rect2.left;
        int top = rect2.top;
        int right = rect2.right;
        int bottom = rect2.bottom;
        // Pixel area of the view's global visible rect. For example, a rect from (0,100) to
        // (1080,268) gives 1080 × 168 = 181440.
        return (right - left) * (bottom - top);
    }

    public final void reportWidthTooSmall(BannerAdRequestConfiguration configuration) {
        // The listener is read when the posted task runs; destroy may have cleared it by then.
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onAdFailedToLoad(new AdRequestError(1008, "Not enough space to show ad, The minimum width is 320dp.", configuration.getAdUnitId()));
        }
    }

    /**
     * Uses the same deferred pattern as reportWidthTooSmall, with code 1009 for the height check.
     */
    public final void reportHeightTooSmall(BannerAdRequestConfiguration configuration) {
        if (bannerAdEventListener != null) {
            bannerAdEventListener.onAdFailedToLoad(new AdRequestError(1009, "Not enough space to show ad.", configuration.getAdUnitId()));
        }
    }
}
