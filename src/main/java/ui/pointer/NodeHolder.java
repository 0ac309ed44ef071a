/*
 * Dispatcher callback that also exposes its PointerInputNode.
 */
package ui.pointer;

import dispatch.Dispatcher.DispatcherCallback;

public interface NodeHolder extends DispatcherCallback {
    PointerInputNode getNode();
}
