/*
 * Read-only pair of flags; cancelled starts false and active starts true, and no code here changes
 * either.
 */
package app.http;

public final class CancellationState {
    public final boolean getCancelled() {
        return cancelled;
    }

    private boolean cancelled;

    public final boolean getActive() {
        return active;
    }

    private boolean active = true;
}
