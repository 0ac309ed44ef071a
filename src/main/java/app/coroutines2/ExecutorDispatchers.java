/*
 * Converts between dispatchers and executors, unwrapping an existing adapter instead of wrapping
 * it again. A dispatcher turned into an ExecutorAdapter therefore comes back as the same
 * dispatcher.
 */
package app.coroutines2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Transforms a [CoroutineDispatcher] into an [Executor] and
 * vice-versa a [Executor] into [CoroutineDispatcher].
 */
public abstract class ExecutorDispatchers {
    public static final Executor asExecutor(CoroutineDispatcher dispatcher) {
        ExecutorCoroutineDispatcher edp = (dispatcher instanceof ExecutorCoroutineDispatcher) ? (ExecutorCoroutineDispatcher)dispatcher : null;
        Executor executor = edp != null ? edp.getExecutor() : null;
        // Only an ExecutorCoroutineDispatcher whose getExecutor is non-null is unwrapped. Every
        // other dispatcher, including one that returns a null executor, gets a new
        // ExecutorAdapter.
        return executor != null ? executor : new ExecutorAdapter(dispatcher);
    }

    public static final CoroutineDispatcher asDispatcher(Executor executor) {
        ExecutorAdapter adapter = executor instanceof ExecutorAdapter ? (ExecutorAdapter) executor : null;
        CoroutineDispatcher dispatcher = adapter != null ? adapter.dispatcher : null;
        return dispatcher != null ? dispatcher : new DispatcherAdapter(executor);
    }

    public static final ExecutorCoroutineDispatcher asExecutorDispatcher(ExecutorService executor) {
        // This path always wraps the service and never unwraps it, unlike asDispatcher.
        return new DispatcherAdapter(executor);
    }
}
