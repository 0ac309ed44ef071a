/*
 * Runs at process start. It publishes the application context, a main-looper handler and itself in
 * static fields, then runs the parent setup, creates the three ad network managers and signals the
 * ads initializer.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.Handler;

import app.ads.AdsInitializer;

import com.zenmelor.MainApplication;

import org.telegram.ZenmelorPackages.Ad.IronSource.IronSourceManager;
import org.telegram.ZenmelorPackages.Ad.Mintegral.MintegralManager;
import org.telegram.ZenmelorPackages.Ad.SmaatoAd.SmaatoManager;

import java.io.File;

/** The app's Application, named in the manifest: keeps the process-wide context for the host code. */
public class ApplicationLoader extends MainApplication {
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;
    public static volatile ApplicationLoader applicationLoaderInstance;

    @Override
    public void onCreate() {
        // The statics are set before super.onCreate, so code run by the parent's setup and
        // everything after it can read them.
        applicationLoaderInstance = this;
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
        super.onCreate();
        MintegralManager.getInstance(this);
        SmaatoManager.getInstance(this);
        IronSourceManager.getInstance(this);
        AdsInitializer.onInitTrigger(AdsInitializer.InitTrigger.ApplicationOnCreate, null);
    }

    /**
     * Reads applicationContext, so it works only after onCreate has set it.
     */
    public static File getFilesDirFixed() {
        return applicationContext.getFilesDir();
    }
}
