/*
 * Job state that holds a node list while always reporting itself inactive.
 */
package app.coroutines2;

final class InactiveJobState implements JobState {
    private final NodeList list;

    public InactiveJobState(NodeList list) {
        this.list = list;
    }

    @Override
    public NodeList getList() {
        return list;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public String toString() {
        // Falls back to Object's default class-and-hash form.
        return super.toString();
    }
}
