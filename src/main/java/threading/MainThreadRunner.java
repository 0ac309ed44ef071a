/*
 * Runs work on the main thread through one static Handler bound to the main looper.
 */
package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread: at once when called there, else posted to it.
 */
public final class MainThreadRunner {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void run(Runnable runnable) {
        // On the main thread the task finishes before run returns. From any other thread, run
        // returns at once and the task runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
