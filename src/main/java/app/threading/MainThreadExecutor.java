/*
 * An Executor that also answers isOnMainThread.
 */
package app.threading;

import java.util.concurrent.Executor;

public interface MainThreadExecutor extends Executor {
    boolean isOnMainThread();
}
