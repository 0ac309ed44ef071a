/*
 * Permit contract: acquire takes a permit through a Kotlin Continuation, and release gives one
 * back.
 */
package app.sync;

import kotlin.coroutines.Continuation;

public interface SemaphorePermit {
    Object acquire(Continuation continuation);

    void release();
}
