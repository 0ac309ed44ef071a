/*
 * Handler node that runs a one-argument function at most once on cancellation. An atomic flag
 * makes repeated or concurrent onCancel calls fire it a single time.
 */
package app.coroutines2;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;

/**
 * Invokes the handler at most once.
 */
final class InvokeOnceHandler extends HandlerNode {
    private final Function1 handler;

    private volatile int _invoked$volatile;

    private static final AtomicIntegerFieldUpdater invokedUpdater =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler.class, "_invoked$volatile");

    public InvokeOnceHandler(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel(Throwable cause) {
        // compareAndSet from 0 to 1 succeeds for exactly one caller; every later call sees 1 and
        // skips the handler.
        if (Boolean.valueOf(invokedUpdater.compareAndSet(this, 0, 1)).booleanValue()) {
            handler.invoke(cause);
        }
    }

    @Override
    public boolean needsNotify() {
        return true;
    }
}
