/*
 * Read-only flag holder whose enabled stays false, since nothing here sets it.
 */
package app.http;

public final class FlagHolder {
    public final boolean getEnabled() {
        return enabled;
    }

    private boolean enabled;
}
