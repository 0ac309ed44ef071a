/*
 * Process-wide static settings for the SDK: a Context and cache folder from init, a log level, a
 * public debug flag, an enabled switch and a shared rq config. getConfig builds the rq lazily on
 * first use unless setConfig supplied one first. getCacheDir falls back to a folder under the
 * Context's files directory, so init must have run with a valid Context before that fallback can
 * work.
 */
package app.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.ud.qdl.rq;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class SdkGlobals {
    /**
     * Public and mutable, so any code can flip it; isDebug simply returns its current value.
     */
    public static boolean debug = false;

    private static Context context;
    private static String cacheDir;
    /**
     * Stays at 1 until setLogLevel changes it.
     */
    private static int logLevel = 1;
    private static rq config;
    private static boolean enabled;


    public static boolean isEnabled() {
        return enabled;
    }

    public static rq getConfig() {
        if (config == null) {
            // The default passes 10000 ms, that is 10 seconds, to each of three duration setters
            // before building.
            config = new rq.qdl("v_config")
                    .qdl(10000L, TimeUnit.MILLISECONDS)
                    .ud(10000L, TimeUnit.MILLISECONDS)
                    .lnr(10000L, TimeUnit.MILLISECONDS)
                    .qdl();
        }
        return config;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static Context getContext() {
        return context;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void init(Context context, String cacheDir) {
        SdkGlobals.context = context;
        SdkGlobals.cacheDir = cacheDir;
    }

    public static void setConfig(rq config) {
        SdkGlobals.config = config;
    }

    public static void setEnabled(boolean enabled) {
        SdkGlobals.enabled = enabled;
    }

    public static String getCacheDir() {
        // Falls back to a folder inside the app's files directory
        if (TextUtils.isEmpty(cacheDir)) {
            try {
                // If init has not run, getContext() returns null and getFilesDir throws; the catch
                // swallows this, so cacheDir stays empty and is returned that way.
                File cacheDirFile = new File(SdkGlobals.getContext().getFilesDir(), "ttad_dir");
                // The result of mkdirs is not checked, so the path is stored even if creation
                // failed.
                if (!cacheDirFile.exists())
                    cacheDirFile.mkdirs();
                // The path is cached here, so later calls skip the lookup.
                cacheDir = cacheDirFile.getAbsolutePath();
            } catch (Throwable ignored) {
            }
        }
        return cacheDir;
    }
}
