package org.telegram.messenger;

import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;

/** Stand-in for the host messenger's AndroidUtilities: the members the project's files call. */
public class AndroidUtilities {
    public static float density = 1;
    /** The font file of each entry of the app's font setting; none ships here, so each is the system font. */
    public static String[] fontFileList = new String[11];
    private static Typeface typeface;
    public static final Point displaySize = new Point();
    public static final RectF rectTmp = new RectF();
    /** The dialog list's width in pixels, which the host's list sets as it lays out (0 before). */
    public static int dialogWith;
    /** The start of a dialog row's text, in dp, past the avatar. */
    public static int leftBaseline = 72;

    /** Reads the screen's density and size, as the host does at start and on a configuration change. */
    private static void checkDisplaySize() {
        density = ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density;
        displaySize.set(ApplicationLoader.applicationContext.getResources().getDisplayMetrics().widthPixels,
                ApplicationLoader.applicationContext.getResources().getDisplayMetrics().heightPixels);
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Re-reads the metrics each call, unlike Telegram's; at density 2.75, dp(10) is still
        // ceil(27.5) = 28.
        checkDisplaySize();
        return (int) Math.ceil(density * value);
    }

    public static int px2dp(float px) {
        checkDisplaySize();
        return (int) Math.ceil(px / density);
    }

    public static boolean isTablet() {
        return ApplicationLoader.applicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getMinTabletSide() {
        checkDisplaySize();
        // Telegram's takes this 35% share, at least 320 dp, from the shorter side and returns what
        // is left.
        return Math.min(displaySize.x, displaySize.y) * 35 / 100;
    }

    /** A font from the app's assets. */
    public static Typeface getTypeface(String assetPath) {
        // A new typeface on each call; Telegram's caches one per path.
        return Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
    }

    /** The typeface chosen in the app's font setting. */
    public static Typeface getTypeface() {
        if (typeface == null) {
            String file = fontFileList[com.zenmelor.SharedPreferencesManager.getDefaultInstance().getFontNames()];
            typeface = file == null ? Typeface.DEFAULT : Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), file);
        }
        return typeface;
    }

    /** Drops the cached typeface, so the next getTypeface reads the font setting again. */
    public static void refreshTypeface() {
        typeface = null;
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            // Telegram's returns when applicationHandler is null; here that throws
            // NullPointerException, as does cancelRunOnUIThread.
            ApplicationLoader.applicationHandler.post(runnable);
        } else {
            ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        ApplicationLoader.applicationHandler.removeCallbacks(runnable);
    }

    /** The height of the system navigation bar in pixels; the host sets it from the window insets. */
    public static int navigationBarHeight;

    /** The system's animator duration scale (developer options), 1 when it is not set. */
    public static float getAnimatorDurationScale() {
        return android.provider.Settings.Global.getFloat(ApplicationLoader.applicationContext.getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
    }

    /** The colour's perceived brightness, 0 (black) to 1 (white), by the sRGB luminance weights. */
    public static float computePerceivedBrightness(int color) {
        return (android.graphics.Color.red(color) * 0.2126f + android.graphics.Color.green(color) * 0.7152f
                + android.graphics.Color.blue(color) * 0.0722f) / 255f;
    }
}
