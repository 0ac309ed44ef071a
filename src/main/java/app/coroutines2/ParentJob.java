/*
 * Job that takes a proposed outcome through resumeWith, as ChildResumeHandler does.
 */
package app.coroutines2;

public interface ParentJob extends Job {
    public void resumeWith(Outcome proposedUpdate);
}
