package org.telegram.messenger;

/** Stand-in for the host messenger's AndroidUtilities: the members the project's files call. */
public class AndroidUtilities {
    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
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
}
