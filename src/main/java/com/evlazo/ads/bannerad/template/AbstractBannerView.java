/*
 * Base frame layout for banner ad views that reports rendering and decides when an ad impression
 * counts. On attach, startImpressionTracking finds the ad by adId in LoadedAdRegistry, reports
 * rendering start, and posts a task that reports rendering finish and then runs checkImpression.
 * checkImpression counts the impression once any registered subview is visible (or
 * skipVisibilityCheck is set), tells the delegate's listener and schedules the next load;
 * otherwise it reports why the impression failed. The impressionAllowed flag and readyRunnable
 * limit checks to one per second and keep retrying while the view is hidden or the impression is
 * not yet counted. Subclasses fill viewRegistry with the views whose visibility counts.
 */
package com.evlazo.ads.bannerad.template;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evlazo.ads.bannerad.BannerAdLoader;
import com.evlazo.ads.bannerad.BannerAdViewBase;
import com.evlazo.ads.bannerad.BannerDelegate;
import com.evlazo.ads.bannerad.BannerDelegateAdapter;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.BannerAd;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.ui.Cells.AdOptionView;
import com.evlazo.ads.ui.Components.AdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractBannerView extends FrameLayout {
    /**
     * Key for LoadedAdRegistry.nativeBannerAds lookups; stays null when the constructor is given a
     * null ad.
     */
    public String adId;
    public BannerDelegate delegate;

    /**
     * Starts true so the first checkImpression after rendering runs at once.
     */
    public boolean impressionAllowed = true;
    /**
     * Set by the post-render task; afterwards onAttachedToWindow skips rendering reports and goes
     * straight to checkImpression.
     */
    public boolean impressionReported;
    /**
     * Zero until tracking starts; any nonzero value makes startImpressionTracking return early, so
     * rendering is reported at most once per view.
     */
    public long impressionStartTime;
    /**
     * When true, checkImpression takes the impression path even if no registered view is visible.
     */
    public boolean skipVisibilityCheck;

    /**
     * Views keyed by names such as "icon" or "title"; their keys go into the rendering-start
     * report and their visibility decides the impression.
     */
    public final HashMap<String, View> viewRegistry = new HashMap<>();

    public ImageView icon;
    public CardView cardView;
    public TextView brandView;
    public TextView titleView;
    public TextView promoTextView;
    public TextView bodyView;
    public TextView ctaView;

    public AdOptionView adOptionView;

    public AbstractBannerView(Context context, BannerAd ad) {
        super(context);

        if (ad != null) {
            this.adId = ad.getAdId();
        }
    }

    /**
     * Collects the keys of registered views that AdUtils reports visible; returns an empty list if
     * none are.
     */
    private List<String> getImpressedView() {
        ArrayList<String> impressedViewIds = new ArrayList<>();
        Set<Map.Entry<String, View>> entrySet = viewRegistry.entrySet();

        for (Map.Entry<String, View> entry : entrySet) {
            String viewId = entry.getKey();
            if (AdUtils.isViewVisible(entry.getValue())) {
                impressedViewIds.add(viewId);
            }
        }

        return impressedViewIds;
    }

    /**
     * Does nothing when detached, when already started, when the ad is not in the registry, or
     * when the ad is already flagged isClicked.
     */
    public final void startImpressionTracking() {
        if (!isAttachedToWindow() || impressionStartTime != 0) {
            return;
        }

        LoadedAdRegistry adRegistry = LoadedAdRegistry.getInstance();
        BannerAd bannerAd = adRegistry.nativeBannerAds.get(adId);

        if (bannerAd == null || bannerAd.isClicked) {
            return;
        }

        // Stored before the post so the posted task can measure render time from it.
        impressionStartTime = System.currentTimeMillis();

        AdReportManager.getInstance()
                .reportRenderingStart(
                        bannerAd,
                        new ArrayList<>(viewRegistry.keySet()),
                        false,
                        getResources().getConfiguration().orientation,
                        0);

        post(() -> {
            // Elapsed time until the posted task runs, e.g. 16 ms if it runs 16 ms after tracking
            // started.
            int renderTime = (int) (System.currentTimeMillis() - impressionStartTime);
            AdReportManager.getInstance()
                    .reportRenderingFinish(
                            bannerAd,
                            viewRegistry,
                            getWidth(),
                            getHeight(),
                            renderTime,
                            false,
                            getResources().getConfiguration().orientation);

            impressionReported = true;
            checkImpression();
        });
    }

    public void setDelegate(BannerDelegate bannerDelegate) {
        this.delegate = bannerDelegate;
    }

    /**
     * Re-enables checkImpression, which disables itself on each call. This is what limits checks
     * to one per retry interval while the view is hidden or the impression is not yet counted.
     */
    public final Runnable readyRunnable = () -> {
        impressionAllowed = true;
        if (!isAttachedToWindow()) {
            return;
        }
        checkImpression();
    };

    public final BannerClickListener clickHandler = new BannerClickListener(this);

    /**
     * First attach starts rendering tracking; later attaches, once rendering was reported, only
     * recheck the impression.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!impressionReported) {
            startImpressionTracking();
        } else {
            checkImpression();
        }
    }

    public final void checkImpression() {
        if (!impressionAllowed) {
            return;
        }
        impressionAllowed = false;

        LoadedAdRegistry adRegistry = LoadedAdRegistry.getInstance();
        BannerAd bannerAd = adRegistry.nativeBannerAds.get(adId);

        if (bannerAd == null || AdManager.isExpired(bannerAd)) {
            return;
        }

        boolean isVisible = AdUtils.isViewVisible(this);

        // The impression path needs just one visible registered view, not the whole banner.
        if (!getImpressedView().isEmpty() || skipVisibilityCheck) {
            // Rendered area relative to the requested banner size, rounded to two decimals
            double viewArea = getWidth() / AdUtils.density * getHeight() / AdUtils.density * 100.0;
            int adWidth = bannerAd.getBannerWidth();
            int adHeight = bannerAd.getBannerHeight();
            // Example: a 320x50 banner rendered 960x150 px at density 3 gives viewArea 320*50*100
            // = 1,600,000, divided by 16,000 is 100, rounded and divided by 100 gives 1.0.
            double impressionThreshold = Math.round(viewArea / (adHeight * adWidth)) / 100.0;

            // The impression, listener call and reload scheduling happen only for the first
            // successful check of an ad.
            if (!AdManager.wasImpressed(bannerAd)) {
                AdManager.trackImpression(bannerAd, impressionThreshold);

                AdReportManager.getInstance()
                        .reportImpressionTrackingSuccess(
                                bannerAd,
                                false,
                                getImpressedView(),
                                AdUtils.getVisibleRatio(this),
                                impressionThreshold);

                if (delegate != null) {
                    // The cast assumes every delegate set on this view is a BannerDelegateAdapter.
                    BannerDelegateAdapter viewDelegate = (BannerDelegateAdapter) delegate;
                    if (viewDelegate.loader.bannerAdView.bannerAdEventListener != null) {
                        viewDelegate.loader.bannerAdView.bannerAdEventListener.onAdImpression();
                    }
                    BannerAdLoader callback = viewDelegate.loader;
                    BannerAdViewBase controller = callback.bannerAdView;
                    // After the impression, the next banner load is scheduled using the loader's
                    // configuration and the view's refreshFrequency.
                    controller.scheduleLoadAd(callback.configuration, controller.refreshFrequency);
                }
            }

            // isClicked marks that the second report (flag true) was sent; it goes out once per ad
            // and only when this whole view is visible, and it also stops startImpressionTracking
            // from running again.
            if (!bannerAd.isClicked && isVisible) {
                bannerAd.isClicked = true;

                AdReportManager.getInstance()
                        .reportImpressionTrackingSuccess(
                                bannerAd,
                                true,
                                getImpressedView(),
                                AdUtils.getVisibleRatio(this),
                                impressionThreshold);
            }
        } else if (!AdManager.wasImpressed(bannerAd)) {
            // The last reason is kept in extraData, so a failure is reported again only when the
            // reason changes between checks.
            String failureReason = isVisible ? "too small" : "not on the page";
            if (!failureReason.equals(bannerAd.extraData)) {
                bannerAd.extraData = failureReason;

                AdReportManager.getInstance().reportImpressionTrackingFailure(bannerAd);
            }
        }

        // While the view is hidden or the impression is not yet counted, the check is retried
        // every second. Removing the pending callback first keeps only one retry queued.
        if (!isVisible || !AdManager.wasImpressed(bannerAd)) {
            AdUtils.removeCallbacks(readyRunnable);
            AdUtils.postOnMainThread(readyRunnable, 1000L);
        }
    }
}
