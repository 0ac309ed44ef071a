package org.telegram.messenger;

import android.content.Context;
import android.os.Handler;

import com.zenmelor.MainApplication;

import java.io.File;

/** The app's Application, named in the manifest: keeps the process-wide context for the host code. */
public class ApplicationLoader extends MainApplication {
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;
    public static volatile ApplicationLoader applicationLoaderInstance;

    @Override
    public void onCreate() {
        applicationLoaderInstance = this;
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
        super.onCreate();
    }

    public static File getFilesDirFixed() {
        return applicationContext.getFilesDir();
    }
}
