/*
 * Drives the skip countdown of a full-screen ad. Each tick is posted to the main thread, stores
 * the remaining milliseconds in the view's skipDelay and refreshes the countdown drawable. On
 * finish it clears skipDelay and swaps the countdown icon for the close button. If the ad has not
 * expired, it also saves a timer report with the time elapsed since the impression.
 */
package com.evlazo.ads.fullscreenads.view;

import android.os.CountDownTimer;
import android.view.View;

import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.report.model.TimerReport;
import com.evlazo.ads.ui.Components.AdUtils;

public final class AdCountDownTimer extends CountDownTimer {
    public final BaseFullScreenAdView adView;

    public AdCountDownTimer(BaseFullScreenAdView adView, long countdownTime) {
        // Ticks once per second across countdownTime milliseconds.
        super(countdownTime, 1000L);
        this.adView = adView;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // A skipDelay of zero marks the countdown as done for the rest of the view.
        this.adView.skipDelay = 0L;
        this.adView.closeButton.setVisibility(View.VISIBLE);
        this.adView.countdownIcon.setVisibility(View.GONE);
        AdReportManager reportManager = AdReportManager.getInstance();
        InterstitialAd2 interstitialAd2 = this.adView.ad;
        long currentTime = System.currentTimeMillis();
        BaseFullScreenAdView baseFullScreenAdView = this.adView;
        // Milliseconds from impressionTime to now, narrowed to int; an impression at 10000 and a
        // finish at 15200 give 5200.
        int timerDuration = (int) (currentTime - baseFullScreenAdView.impressionTime);
        boolean fullScreen = baseFullScreenAdView.fullScreen;
        if (!AdManager.isExpired(interstitialAd2)) {
            // The view's fullScreen flag picks which of the two event names the report is saved
            // under.
            ReportEnvelope envelope = fullScreen ? new ReportEnvelope("AD_TIMER_FINISHED") : new ReportEnvelope("AD_NEXT_TIMER_FINISHED");
            TimerReport timerReport = new TimerReport();
            timerReport.setAdId(interstitialAd2.getAdId());
            timerReport.setAdType(interstitialAd2.getType().name());
            timerReport.setAdUnitId(interstitialAd2.getAdUnitId());
            timerReport.setCurrentSdkVersion();
            timerReport.setAppId(AdUtils.getAppId());
            timerReport.setTimestamp(System.currentTimeMillis());
            timerReport.setCountdownTime(interstitialAd2.getCountdownTime());
            timerReport.setTimerDuration(timerDuration);
            envelope.setData(timerReport);
            reportManager.saveReport(envelope);
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(final long duration) {
        AdUtils.postOnMainThread(() -> {
            AdCountDownTimer.this.adView.skipDelay = duration;
            // Seconds are rounded up: 4300 ms left shows 5 and 900 ms shows 1, so the display
            // never reads 0 while ticking.
            AdCountDownTimer.this.adView.countdownDrawable.setSeconds(((int) (duration / 1000L)) + 1);
        }, 0L);
    }
}
