package app.coroutines2;

/**
 * [Deferred] that can be completed manually.
 */
public interface CompletableDeferred extends ValueDeferred {
    /**
     * Completes this deferred with a specified [value].
     */
    public boolean complete(Object value);

    /**
     * Completes this deferred exceptionally with a specified [exception].
     */
    public boolean completeExceptionally(Throwable exception);
}
