package app.json;

/**
 * Receives begin, end and tick events, each carrying a name, an instance id and a timestamp.
 */
public interface EventSink {
    void onBegin(String name, int instanceId, long timestamp);
    void onEnd(String name, int instanceId, long timestamp);
    void onTick(String name, int instanceId, long timestamp);
}
