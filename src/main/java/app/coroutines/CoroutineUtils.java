/*
 * Starts coroutines by intercepting a continuation and resuming it with Unit through
 * CoroutineDispatch.resumeCancellable. The three start methods differ only in how they obtain that
 * continuation: built from a Function1, built from a SuspendBlock together with a receiver, or
 * passed in ready-made. Any throwable raised while starting is handed to the completion as a
 * failed Result and then rethrown unchecked.
 */
package app.coroutines;

import app.functions.SuspendBlock;

import app.dispatch.CoroutineDispatch;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.DispatchException;

import app.runtime.Unit;
import app.runtime.Result;
import app.runtime.ResultFailure;

import app.continuations.Continuation;

public abstract class CoroutineUtils {

    // Resumes the completion with the failure, then rethrows it.
    private static final void resumeWithException(Continuation completion, Throwable th) {
        // A DispatchException is unwrapped so that both the completion and the caller see the
        // underlying cause rather than the wrapper.
        if (th instanceof DispatchException) {
            th = th.getCause();
        }
        Result.Companion companion = Result.Companion;
        completion.resumeWith(Result.of(ResultFailure.create(th)));
        throw sneakyThrow(th);
    }

    public static final void startCoroutine(Function1 function1, Continuation completion) {
        try {
            Continuation continuation = app.intrinsics.CoroutineIntrinsics.intercepted(app.intrinsics.CoroutineIntrinsics.create(function1, completion));
            Result.Companion companion = Result.Companion;
            Unit unit = Unit.INSTANCE;
            CoroutineDispatch.resumeCancellable(continuation, Result.of(unit));
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    /**
     * Here completion is used only to report a failure to start; the given continuation is resumed
     * as it is.
     */
    public static final void startCoroutineCancellable(Continuation continuation, Continuation completion) {
        try {
            Continuation intercepted = app.intrinsics.CoroutineIntrinsics.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            Unit unit = Unit.INSTANCE;
            CoroutineDispatch.resumeCancellable(intercepted, Result.of(unit));
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final void startCoroutineFunction(SuspendBlock suspendBlock, Object receiver, Continuation completion) {
        try {
            Continuation continuation = app.intrinsics.CoroutineIntrinsics.intercepted(app.intrinsics.CoroutineIntrinsics.createWithReceiver(suspendBlock, receiver, completion));
            Result.Companion companion = Result.Companion;
            Unit unit = Unit.INSTANCE;
            CoroutineDispatch.resumeCancellable(continuation, Result.of(unit));
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so callers need no throws clause and
        // the checked cause passes through unchanged.
        throw (T) thrown;
    }
}
