/*
 * State of a job: its node list and whether it is active.
 */
package app.coroutines2;

public interface JobState {
    public NodeList getList();

    public boolean isActive();
}
