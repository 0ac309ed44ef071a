/*
 * Cancellation node that ties a child to a parent job: when its own job is cancelled, onCancel
 * hands that job to the parent's resumeWith. A child's cancellation cause is forwarded to the job.
 */
package app.coroutines2;

final class ChildResumeHandler extends HandlerNode implements ChildJob {
    public final ParentJob parent;

    public ChildResumeHandler(ParentJob parent) {
        this.parent = parent;
    }

    /**
     * Forwards the cancellation cause to the job.
     */
    @Override
    public boolean childCancelled(Throwable cause) {
        // The job's own childCancelled decides whether the cause is accepted, and its result is
        // returned unchanged.
        return getJob().childCancelled(cause);
    }

    @Override
    public Job getParent() {
        return getJob();
    }

    @Override
    public boolean needsNotify() {
        return true;
    }

    @Override
    public void onCancel(Throwable cause) {
        parent.resumeWith(getJob());
    }
}
