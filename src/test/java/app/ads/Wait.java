/*
 * Waits in tests by idling the main looper in rounds until a condition holds; Wait.until(() ->
 * true) idles it once.
 */
package app.ads;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the condition holds, while the answers of the local server arrive on other threads. */
public final class Wait {
    public static void until(BooleanSupplier condition) {
        // At most 1200 rounds with a 25 ms sleep each, about 30 seconds of sleeping, plus the time
        // the idling takes.
        for (int i = 0; i < 1200; i++) {
            // Idling first runs whatever the other threads posted to the main looper before the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // One last check after the rounds run out, failing with "timed out" if it still does not
        // hold.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
