/*
 * Immutable holder of a timeout in milliseconds, with no getter.
 */
package app.http;

public final class Timeout {

    private final int timeoutMillis;

    public Timeout(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }
}
