/*
 * Base for pointer input handlers, which subclasses implement through onPointerEvent and onReset.
 * The class itself only stores an owner and an attached flag, both set from outside, and answers
 * false to both capability checks by default.
 */
package ui.pointer;

import nodes.NodeOwner;
import units.TimeSource;

public abstract class PointerInputNode {
    private NodeOwner owner;
    private boolean attached;

    public boolean isPointerActive() {
        return false;
    }

    public boolean canScrollHorizontally() {
        return false;
    }

    public abstract void onPointerEvent(PointerEvent val, PointerPass pass, long bounds);

    public abstract void onReset();

    public final NodeOwner getOwner() {
        return owner;
    }

    public final boolean isAttached() {
        return attached;
    }

    public final long getCurrentTime() {
        NodeOwner node = this.owner;
        // Without an owner, the time comes from TimeSource.DEFAULT.
        return node != null ? node.getCurrentTime() : TimeSource.DEFAULT.getTime();
    }

    public final void setAttached(boolean isAttached) {
        this.attached = isAttached;
    }

    public final void setOwner(NodeOwner owner) {
        this.owner = owner;
    }
}
