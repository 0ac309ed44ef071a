/*
 * Ktor engine capability marker with one shared instance; any two HttpTimeoutFeature objects
 * compare equal and have one fixed hash code.
 */
package app.http;

import io.ktor.client.engine.HttpClientEngineCapability;

public final class HttpTimeoutFeature implements HttpClientEngineCapability {

    public static final HttpTimeoutFeature INSTANCE = new HttpTimeoutFeature();

    private HttpTimeoutFeature() {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HttpTimeoutFeature)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 2058496954;
    }

    @Override
    public String toString() {
        return "HttpTimeoutCapability";
    }
}
