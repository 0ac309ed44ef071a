package ads.credentials;

/**
 * Elapsed time is null until start() and again after reset().
 */
public interface Stopwatch {
    /**
     * Milliseconds since start(), or null when not started.
     */
    Long elapsedMillis();

    void reset();

    void start();
}
