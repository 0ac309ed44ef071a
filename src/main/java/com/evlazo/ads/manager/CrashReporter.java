/*
 * Sends a caught exception to up to two sinks, each gated by a flag in the stored SdkConfig: an
 * SDK crash report queued through AdReportManager, and Firebase Crashlytics. The whole body sits
 * in a catch-all, so reporting never throws back into the ConfigStore and InteractionStore error
 * paths that call it.
 */
package com.evlazo.ads.manager;

import com.evlazo.ads.initialization.AdsInitializer;
import com.evlazo.ads.model.SdkConfig;
import com.evlazo.ads.report.AdReportManager;
import com.evlazo.ads.report.model.ExceptionReport;
import com.evlazo.ads.report.model.ReportEnvelope;
import com.evlazo.ads.ui.Components.AdUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

public abstract class CrashReporter {
    /**
     * Null means not checked yet; the first Crashlytics-enabled report fixes it for the rest of
     * the process, so a FirebaseApp created later is not picked up.
     */
    public static Boolean firebaseInitialized = null;

    public static void reportException(Exception e) {
        // One-argument calls count as critical; InteractionStore passes false, which skips the SDK
        // report but still reaches Crashlytics.
        reportException(e, true);
    }

    public static void reportException(Exception e, boolean isCritical) {
        try {
            SdkConfig sdkConfig = ConfigStore.getInstance().getSdkConfig();
            if (isCritical && sdkConfig.isCrashNonfatalReportingEnabled()) {
                AdReportManager reportManager = AdReportManager.getInstance();
                String message = e.getMessage();
                ArrayList<String> stackTrace = new ArrayList<>();
                // Keeps the innermost frames up to the configured limit: a 40-frame trace with a
                // limit of 10 keeps frames 0 to 9.
                int maxStackLines = Math.min(e.getStackTrace().length,
                        ConfigStore.getInstance().getSdkConfig().getCrashStackLines());
                for (int i = 0; i < maxStackLines; ++i) {
                    stackTrace.add(e.getStackTrace()[i].toString());
                }
                ReportEnvelope reportEnvelope = new ReportEnvelope("APP_CRASH");
                ExceptionReport report = new ExceptionReport();
                report.setCurrentSdkVersion();
                report.setAppId(AdUtils.getAppId());
                report.setTimestamp(System.currentTimeMillis());
                report.setMessage(message);
                report.setStackTrace(stackTrace);
                reportEnvelope.setData(report);
                reportManager.saveReport(reportEnvelope);
            }
            if (!ConfigStore.getInstance().getSdkConfig().isCrashlyticsEnabled())
                return;
            if (firebaseInitialized == null) {
                firebaseInitialized = !FirebaseApp.getApps(AdsInitializer.appContext).isEmpty();
            }
            if (firebaseInitialized)
                FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Exception ignore) {
        }
    }

}
