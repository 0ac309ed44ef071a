/*
 * Shows a small logo inside a frame. Tapping the logo opens the ad-options URL from the shared ad
 * config in a browser. If that succeeds and the ad has not expired, it queues an AD_OPTION report
 * through the report manager singleton. The report carries the ad's identifiers, the app id, the
 * current time, the option URL and the logo's size converted back from pixels to dp.
 */
package com.evlazo.ads.ui.Cells;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlazo.ads.AdResources;
import com.evlazo.ads.manager.AdManager;
import com.evlazo.ads.manager.IntentHelper;
import com.evlazo.ads.manager.ConfigStore;
import com.evlazo.ads.model.Ad;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.OptionsReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.ui.Components.AdLayoutParams;
import com.evlazo.ads.ui.Components.AdUtils;

public final class AdOptionView extends FrameLayout {

    public final ImageView logoView;

    public AdOptionView(Context context, final Ad ad) {
        super(context);

        logoView = new ImageView(context);
        logoView.setImageResource(AdResources.drawable.ic_small_logo);
        // The listener captures the Ad passed at construction, so every click on this view reports
        // that one ad.
        logoView.setOnClickListener((v) -> reportClick(context, ad, v));
        addView(logoView, AdLayoutParams.createConstraintParams(16, 16));
    }

    /**
     * The browser is opened first, and a failed open ends the method before any report is built.
     * An expired ad still opens the browser but is never reported.
     */
    public final void reportClick(Context context, Ad ad, View optionLogoView) {
        final String url = ConfigStore.getInstance().getAdConfig().getAdOptionUrl();
        // Try to open browser
        if (!IntentHelper.openInBrowser(context, url)) return;

        AdReportManager reportManager = AdReportManager.getInstance();

        // Sizes are read at click time, so they reflect the laid-out view. Before layout they are
        // zero.
        final int width = logoView.getWidth();
        final int height = logoView.getHeight();


        if (AdManager.isExpired(ad)) return;

        ReportEnvelope envelope = new ReportEnvelope("AD_OPTION");
        OptionsReport optionsReport = new OptionsReport();
        optionsReport.setAdId(ad.getAdId());
        optionsReport.setAdType(ad.getType().name());
        optionsReport.setAdUnitId(ad.getAdUnitId());
        optionsReport.setCurrentSdkVersion();
        optionsReport.setAppId(AdUtils.getAppId());
        optionsReport.setTimestamp(System.currentTimeMillis());
        // Dividing by AdUtils.density turns pixels back into dp, and the cast truncates: 48 px at
        // density 3 gives 16.
        optionsReport.setWidth((int) (width / AdUtils.density));
        optionsReport.setHeight((int) (height / AdUtils.density));
        optionsReport.setOptionUrl(url);

        envelope.setData(optionsReport);
        reportManager.saveReport(envelope);
    }

}
