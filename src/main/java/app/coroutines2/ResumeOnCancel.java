package app.coroutines2;

/**
 * This is a per-[CancellableContinuation] cancellation handler that is attached to the parent job.
 */
final class ResumeOnCancel extends HandlerNode {
    public final CancellableContinuation continuation;

    public ResumeOnCancel(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean needsNotify() {
        return true;
    }

    @Override
    public void onCancel(Throwable error) {
        // The error argument is not used; the continuation resumes with the cancellation exception
        // taken from the job.
        continuation.resumeWithException(continuation.getCancellationException(getJob()));
    }
}
