/*
 * Measures wall-clock time from the last start() call; reset() clears it, after which
 * elapsedMillis returns null until the next start().
 */
package ads.credentials;

public final class StopwatchImpl implements Stopwatch {
    /**
     * Null means not started.
     */
    private Long startTime;

    @Override
    public void reset() {
        this.startTime = null;
    }

    @Override
    public void start() {
        this.startTime = Long.valueOf(System.currentTimeMillis());
    }

    @Override
    public Long elapsedMillis() {
        Long l = this.startTime;
        if (l != null) {
            // A start at 1000 read at 1500 gives 500.
            return Long.valueOf(System.currentTimeMillis() - l.longValue());
        }
        return null;
    }
}
