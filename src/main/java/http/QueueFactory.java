/*
 * Cannot be instantiated; of never reads its module argument and builds the StopwatchImpl itself.
 */
package http;

import ads.credentials.Stopwatch;
import ads.credentials.StopwatchImpl;

/**
 * A new stopwatch for each injected duration.
 */
public final class QueueFactory {
    private QueueFactory() {
    }

    public static Stopwatch of(NetworkModule module) {
        return new StopwatchImpl();
    }
}
