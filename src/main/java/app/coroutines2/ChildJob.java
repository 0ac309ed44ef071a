package app.coroutines2;

public interface ChildJob extends HandleBase {
    /**
     * Returns the parent Job
     */
    public Job getParent();

    /**
     * Receives a child's cancellation cause; ChildResumeHandler forwards it to its job.
     */
    public boolean childCancelled(Throwable error);
}
