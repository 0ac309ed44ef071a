/*
 * Gives access to a main-thread executor, a serial executor and main-thread dispatch.
 */
package app.threading;

import java.util.concurrent.Executor;

public interface MainThreadExecutorProvider {
    Executor getMainExecutor();

    MainThreadExecutor getSerialExecutor();

    void runOnMainThread(Runnable runnable);
}
