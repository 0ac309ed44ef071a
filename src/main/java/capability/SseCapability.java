/*
 * Singleton engine capability for server-sent events. Any two SseCapability instances compare
 * equal and return the same constant hash code, which keeps equals and hashCode consistent.
 */
package capability;

import io.ktor.client.engine.HttpClientEngineCapability;

public final class SseCapability implements HttpClientEngineCapability {

    public static final SseCapability INSTANCE = new SseCapability();
    private SseCapability() {}

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SseCapability)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return -177755299;
    }

    @Override
    public String toString() {
        return "SSECapability";
    }
}
