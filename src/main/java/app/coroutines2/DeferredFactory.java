/*
 * Static helpers that build CompletableDeferredImpl instances, either bound to a job or already
 * completed, and that complete a deferred from a result-style value.
 */
package app.coroutines2;

import core.Result;

/**
 * Creates an instance of [CompletableDeferred].
 */
public abstract class DeferredFactory {
    public static final CompletableDeferred createDeferred(Job job) {

        return new CompletableDeferredImpl(job);
    }

    public static final CompletableDeferred completedDeferred(Object value) {
        CompletableDeferredImpl deferred = new  CompletableDeferredImpl(null);
        deferred.complete(value);
        return deferred;
    }

    public static CompletableDeferred createDeferredDefault(Job job, int i, Object o) {
        // When bit 0 of i is set, the given job is dropped and null is passed on. For example, i =
        // 3 drops it and i = 2 keeps it.
        if ((i & 1) != 0) {
            job = null;
        }
        return createDeferred(job);
    }

    public static final boolean completeWith(CompletableDeferred deferred, Object result) {
        // A non-null exception sends the deferred down the exceptional path; otherwise result
        // itself becomes the value.
        Throwable exception = Result.exceptionOf(result);
        return (exception == null) ? deferred.complete(result) : deferred.completeExceptionally(exception);
    }
}
