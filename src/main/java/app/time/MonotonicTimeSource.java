/*
 * Monotonic time source that measures nanoseconds from System.nanoTime, counted from when the
 * class loaded. elapsedNanos feeds reading and nanosSince, markNow boxes a reading into a
 * TimeMark, and the two difference helpers delegate to SaturatingMath in nanoseconds.
 */
package app.time;

public final class MonotonicTimeSource implements TimeSourceProvider {

    private MonotonicTimeSource() {
    }

    /**
     * The difference of two nanoTime values is an elapsed time, so changes to the wall clock do
     * not affect it.
     */
    private final long elapsedNanos() {
        return System.nanoTime() - this.startNanos;
    }

    @Override
    public TimeMark markNow() {
        return MonotonicClock.ValueMark.box(this.reading());
    }

    public final long addNanos(long first, long second) {
        return SaturatingMath.saturatingOriginsDiff(first, second, DurationUnit.NANOSECONDS);
    }

    public final long nanosSince(long duration) {
        return SaturatingMath.saturatingDiff(MonotonicTimeSource.this.elapsedNanos(), duration, DurationUnit.NANOSECONDS);
    }

    public long reading() {
        return MonotonicClock.ValueMark.create(this.elapsedNanos());
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }

    public static final MonotonicTimeSource INSTANCE = new MonotonicTimeSource();

    /**
     * It is read only when elapsed time is computed, not during construction, so creating INSTANCE
     * before the static block assigns it does no harm.
     */
    private static final long startNanos;

    static {
        startNanos = System.nanoTime();
    }
}
