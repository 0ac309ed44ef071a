/*
 * Shows one loaded full-screen ad: the intent extras give the ad id and type ordinal, which are
 * used to fetch the ad model and the handle's listener from LoadedAdRegistry. onCreate builds an
 * InsetsAwareLayout holding an AdContainerView, reports the open and calls onAdShown. It then
 * records startTime, and onDestroy uses that value to choose between a dismissed and a
 * failed-to-show callback. onPause and onResume stop and restart the content's countdown timer,
 * and onBackPressed blocks leaving until a minimum time has passed. AdManager.sShownAd marks the
 * ad as on screen from a successful onCreate until onDestroy.
 */
package com.evlazo.ads.fullscreenads.view;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evlazo.ads.AdResources;
import com.evlazo.ads.common.AdError;
import com.evlazo.ads.fullscreenads.FullScreenAdEventListener;
import com.evlazo.ads.fullscreenads.appopenad.AppOpenAd;
import com.evlazo.ads.fullscreenads.interstitialad.InterstitialAd;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.manager.CrashReporter;
import com.evlazo.ads.manager.LoadedAdRegistry;
import com.evlazo.ads.model.AdType;
import com.evlazo.ads.model.InterstitialAd2;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.CountdownReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;

public abstract class FullScreenAdActivityBase extends AppCompatActivity {

    public AdContainerView adContent;
    public InsetsAwareLayout adView;
    /**
     * Set by WindowInsetsListener and read by InsetsAwareLayout.onDraw to paint the inset bars.
     */
    public WindowInsets windowInsets;
    /**
     * One Paint shared with InsetsAwareLayout, so it is not allocated on every draw.
     */
    public final Paint paint = new Paint();
    public int adType;
    public String adId;
    public FullScreenAdEventListener listener;
    public InterstitialAd2 adModel;
    public AppOpenAd appOpenAd;
    public InterstitialAd interstitialAd;
    /**
     * Stays 0 unless onCreate reaches its last step; onDestroy treats 0 as "never shown".
     */
    public long startTime;
    /**
     * When set, the next onResume reloads the ad content instead of restarting the countdown.
     */
    public boolean needsReload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception below is caught here: the open failure is reported with the exception
        // message, the activity finishes and the crash is reported, so startTime stays 0.
        try {
            // Window features must be requested before any content is set, so this comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The theme is set before super.onCreate so the activity is created with it.
            setTheme(AdResources.style.Theme_TransparentWithAlerts);
            super.onCreate(savedInstanceState);

            try {
                // Portrait is locked on every API level except 26; a failure here is reported and
                // does not stop the ad.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                CrashReporter.reportException(e, true);
            }

            try {
                // Hides the status bar; swiping shows the bars only for a short time, and the
                // status bar is transparent with light icons turned off.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
                insetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                insetsController.setAppearanceLightStatusBars(false);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                getWindow().setNavigationBarColor(Color.BLACK);
            } catch (Exception e) {
                CrashReporter.reportException(e, true);
            }

            // A missing extra gives -1, which matches neither branch below, so listener stays
            // null.
            adType = getIntent().getIntExtra("adType", -1);
            adId = getIntent().getStringExtra("adId");

            // Looked up before the type branches but checked only after the content view is set,
            // so a failed ad still finishes from a created window.
            adModel = LoadedAdRegistry.getInstance().adModels.get(adId);

            // adType holds the ordinal of the ad type: 3 is app open, 1 is interstitial
            if (adType == 3) {
                appOpenAd = LoadedAdRegistry.getInstance().appOpenAds.get(adId);
                listener = appOpenAd.getFullScreenAdEventListener();
            } else if (adType == 1) {
                interstitialAd = LoadedAdRegistry.getInstance().interstitialAds.get(adId);
                listener = interstitialAd.getFullScreenAdEventListener();
            }

            adView = new InsetsAwareLayout(this, this);

            // FrameLayout skips onDraw by default; without this InsetsAwareLayout would never
            // paint its black bars.
            adView.setWillNotDraw(false);

            setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (adModel == null) {
                // Error 1000 is reported with a null model, and finish() follows; startTime is
                // still 0, so onDestroy will call onAdFailedToShow.
                AdReportManager.getInstance().reportAdOpenOrNextFailure(adModel, 1000, "Internal Error", true);
                finish();
                return;
            }

            // The last argument is true only for the app-open ordinal 3.
            adContent = new AdContainerView(this, adModel, adType == 3);

            adContent.setDelegate(new ActivityHolder(this));

            adView.addView(adContent, AdLayoutParams.createFrameParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    -1.0f
            ));

            // The listener sets adContent's margins to the system insets and stores them for
            // adView's drawing.
            adContent.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));

            AdReportManager.getInstance().reportAdOpenOrNext(adModel, true);

            if (listener != null)
                listener.onAdShown();

            // startTime is set only after the open was reported and onAdShown was called.
            startTime = System.currentTimeMillis();
            AdManager.sShownAd = adModel;
        } catch (Exception e) {
            AdReportManager.getInstance().reportAdOpenOrNextFailure(adModel, 1000, e.getMessage(), true);
            finish();
            CrashReporter.reportException(e, true);
        }
    }

    @Override
    public final void onDestroy() {
        // Runs on every close, including closes after a failed onCreate.
        super.onDestroy();

        // Both the close report and the callbacks depend on a listener being present; with no
        // listener only sShownAd is cleared.
        if(listener != null) {
            if(startTime > 0) {
                AdReportManager reportManager = AdReportManager.getInstance();
                // Elapsed milliseconds cut to int; for example, startTime 10000 with the clock at
                // 13500 gives 3500.
                int duration = (int) (System.currentTimeMillis() - startTime);
                // An expired ad gets no AD_CLOSE report but still gets onAdDismissed.
                if (!AdManager.isExpired(adModel)) {
                    ReportEnvelope envelope = new ReportEnvelope("AD_CLOSE");
                    CountdownReport report = new CountdownReport();
                    report.setAdId(adModel.getAdId());
                    report.setAdType(adModel.getType().name());
                    report.setAdUnitId(adModel.getAdUnitId());
                    report.setCurrentSdkVersion();
                    report.setTimestamp(System.currentTimeMillis());
                    // The countdown time is added only for interstitials.
                    if (adModel.getType() == AdType.Interstitial) {
                        report.setCountdownTime(adModel.getCountdownTime());
                    }
                    report.setShowDuration(duration);
                    envelope.setData(report);
                    reportManager.saveReport(envelope);
                }
                listener.onAdDismissed();
            } else {
                // startTime 0 means onCreate failed before the ad was shown, so the close is
                // reported to the listener as a show failure.
                listener.onAdFailedToShow(new AdError(1000, "Internal Error"));
            }
        }

        AdManager.sShownAd = null;
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (adContent != null) {
            BaseFullScreenAdView baseFullScreenAdView = adContent.content;
            // The timer is cancelled and nulled so that onResume's null check creates a new one.
            if (baseFullScreenAdView != null && baseFullScreenAdView.timer != null) {
                baseFullScreenAdView.timer.cancel();
                baseFullScreenAdView.timer = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (adContent != null) {
            // A pending reload takes priority over restarting the countdown, and the flag is
            // cleared so the reload happens only once.
            if (needsReload) {
                adContent.loadContent();
                needsReload = false;
            } else if (adContent.content != null && adContent.content.skipDelay > 0 && adContent.content.timer == null) {
                adContent.content.timer = new AdCountDownTimer(adContent.content, adContent.content.skipDelay);
                adContent.content.timer.start();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if ((System.currentTimeMillis() - startTime) >= Math.max(ConfigStore.getInstance().getAdConfig().getFullscreenBackButtonTime(), adModel.getCountdownTime()) && adModel.getSkipType() <= 0)
            super.onBackPressed();
    }
}
