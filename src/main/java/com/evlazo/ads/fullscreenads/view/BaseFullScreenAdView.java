/*
 * Base for the full-screen ad views: a subclass sets ad, fills trackedViews and may set skipDelay
 * while it builds its layout, before the view is attached. On the first attach it reports
 * rendering start and queues recordImpression on the UI message queue. recordImpression reports
 * rendering finish with the view's size and the elapsed time, tracks the impression unless
 * AdManager says it is already done or expired, tells the host listener and starts the skip
 * countdown. skip() reads the current ad from the host activity behind delegate, saves an AD_SKIP
 * report and then opens the ad's target or reloads the content.
 */
package com.evlazo.ads.fullscreenads.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.fullscreenads.FullScreenAdMarker;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.report.model.SkipReport;
import com.evlazo.ads.ui.Cells.AdOptionView;
import com.evlazo.ads.ui.Components.AdUtils;
import com.evlazo.ads.ui.Components.CountdownDrawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFullScreenAdView extends FrameLayout {


    public InterstitialAd2 ad;
    public int orientation;
    public boolean isCard;
    public boolean hasMedia;

    public FrameLayout placeholder;
    public FrameLayout mediaContainer;
    public CardView iconCard;
    public TextView titleView;

    public AdOptionView adOptionView;
    public FullScreenAdMarker delegate;
    /**
     * Sent inverted (!fullScreen) as a flag in every rendering report.
     */
    public final boolean fullScreen;
    /**
     * Zero means no impression has been recorded yet; used as a one-time guard.
     */
    public long impressionTime;
    /**
     * Zero means never attached; set on the first attach only, so a detach and reattach does not
     * report again.
     */
    public long attachTime;

    /**
     * Keys name each asset view. Reports receive either the key set or the whole map, and
     * getImpressedView checks which of them are visible.
     */
    public final HashMap<String, View> trackedViews = new HashMap<>();
    public final AdClickListener clickListener = new AdClickListener(this);
    public ImageView imageView;
    public ImageView iconView;
    public TextView descriptionView;
    public TextView brandView;
    public TextView actionButton;

    public VideoAdView videoView;
    public FrameLayout closeButton;
    public ImageView countdownIcon;
    public CountdownDrawable countdownDrawable;
    /**
     * When above zero, recordImpression creates and starts one AdCountDownTimer.
     */
    public long skipDelay;
    public AdCountDownTimer timer;


    public BaseFullScreenAdView(Context context, boolean fullScreen) {
        super(context);
        this.fullScreen = fullScreen;
    }

    /**
     * Returns the keys whose views pass AdUtils.isViewVisible, or an empty list if none do. The
     * order follows HashMap iteration, so it is not stable between calls.
     */
    private List<String> getImpressedView() {

        List<String> impression = new ArrayList<>();
        for (Map.Entry<String, View> entry : trackedViews.entrySet()) {
            if (AdUtils.isViewVisible(entry.getValue())) {
                impression.add(entry.getKey());
            }
        }
        return impression;
    }

    /**
     * Final so subclasses cannot skip the reports. The attachTime guard makes the body run only
     * once per view instance.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachTime == 0) {
            attachTime = System.currentTimeMillis();
            // Sends a copy of the key set, so later changes to trackedViews do not alter what was
            // reported.
            AdReportManager.getInstance().reportRenderingStart(ad, new ArrayList<>(trackedViews.keySet()), !fullScreen, getResources().getConfiguration().orientation, 0);
            // Posted rather than called directly, so it runs after the current attach has finished
            // and getWidth/getHeight can hold measured values.
            post(this::recordImpression);
        }
    }

    /**
     * Safe to call more than once, because each step has its own guard. The rendering-finish
     * report runs once, the impression is tracked only while AdManager reports it neither
     * impressed nor expired, and the timer starts once. Example: attached at 1000 ms and run at
     * 1120 ms, so 120 is reported as the render time.
     */
    public final void recordImpression() {
        if (impressionTime == 0) {
            impressionTime = System.currentTimeMillis();
            AdReportManager.getInstance().reportRenderingFinish(ad, trackedViews, getWidth(), getHeight(), (int) (impressionTime - attachTime), !fullScreen, getResources().getConfiguration().orientation);
        }
        if (!AdManager.wasImpressed(ad) && !AdManager.isExpired(ad)) {
            AdManager.trackImpression(ad, null);
            AdReportManager.getInstance().reportImpressionTrackingSuccess(ad, false, getImpressedView(), AdUtils.getVisibleRatio(this), null);
            AdReportManager.getInstance().reportImpressionTrackingSuccess(ad, true, getImpressedView(), AdUtils.getVisibleRatio(this), null);
            if(delegate!=null){
                // delegate must be an ActivityHolder; any other FullScreenAdMarker implementation
                // throws ClassCastException here.
                FullScreenAdEventListener listener = ((ActivityHolder)delegate).activity.listener;
                if(listener!=null){
                   listener.onAdImpression();
                }
            }
        }
        // The null check keeps a repeated call from starting a second timer.
        if (skipDelay > 0 && timer == null) {
            timer = new AdCountDownTimer(this, skipDelay);
            timer.start();
        }
    }

    public void setDelegate(FullScreenAdMarker delegate) {
        this.delegate = delegate;
    }

    /**
     * Does nothing without a delegate. It uses the activity's adModel rather than this.ad.
     * Example: activity startTime 10000 and a skip at 15500 gives a showFirstDuration of 5500. For
     * an expired ad the report is not saved, but the follow-up action below still runs.
     */
    public final void skip() {
        if (delegate != null) {
            ActivityHolder holder = (ActivityHolder) delegate;
            AdReportManager reportManager = AdReportManager.getInstance();
            InterstitialAd2 ad = holder.activity.adModel;
            int showTime = (int) (System.currentTimeMillis() - holder.activity.startTime);
            if (!AdManager.isExpired(ad)) {
                ReportEnvelope report = new ReportEnvelope("AD_SKIP");
                SkipReport data = new SkipReport();
                data.setAdId(ad.getAdId());
                data.setAdType(ad.getType().name());
                data.setAdUnitId(ad.getAdUnitId());
                data.setCurrentSdkVersion();
                data.setAppId(AdUtils.getAppId());
                data.setTimestamp(System.currentTimeMillis());
                data.setCountdownTime(ad.getCountdownTime());
                data.setShowFirstDuration(showTime);
                data.setSkipType(ad.getSkipType());
                report.setData(data);
                reportManager.saveReport(report);
            }
            // Skip type 1 marks the activity for reload and opens the ad's click target. Any other
            // type loads the next content in place.
            if (holder.activity.adModel.getSkipType() == 1) {
                holder.activity.needsReload = true;
                AdManager.handleAdClick(holder.activity.adModel, null, null);
            } else {
                holder.activity.adContent.loadContent();
            }
        }
    }

}
