package app.coroutines2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CompletedExceptionally;

/**
 * Outcome of a continuation that was cancelled, with a flag that can be set only once on resume.
 */
public final class CancelledContinuation extends CompletedExceptionally {
    /**
     * Updater over _resumed$volatile, which starts at 0 and moves to 1 at most once.
     */
    private static final AtomicIntegerFieldUpdater resumedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed$volatile");

    private volatile int _resumed$volatile;

    public CancelledContinuation(Continuation continuation, Throwable cause, boolean handled) {
        // A null cause is replaced by a CancellationException naming the continuation, so the
        // stored exception is never null.
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
    }

    private static final AtomicIntegerFieldUpdater getResumedUpdater() {
        return resumedUpdater;
    }

    /**
     * Returns true only for the first caller.
     */
    public final boolean markResumed() {
        // The CAS from 0 to 1 succeeds for exactly one caller; every later call sees 1 and returns
        // false.
        return getResumedUpdater().compareAndSet(this, 0, 1);
    }
}
