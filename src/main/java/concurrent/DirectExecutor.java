/*
 * Runs each task at once on the calling thread, so an exception from the task reaches the caller
 * of execute.
 */
package concurrent;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {

    public static final DirectExecutor INSTANCE = new DirectExecutor();
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }

    private DirectExecutor() {}

}
