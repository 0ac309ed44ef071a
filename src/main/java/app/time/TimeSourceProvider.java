package app.time;

public interface TimeSourceProvider {
    /**
     * Each call captures the current instant as a new mark.
     */
    TimeMark markNow();
}
