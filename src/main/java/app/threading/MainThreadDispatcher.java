/*
 * Supplies two executors. mainExecutor posts each runnable to a Handler on the main Looper, so
 * tasks run later on the UI thread in posting order. serialExecutor wraps the executor given to
 * the constructor in an EventBase. runOnMainThread hands this provider and the runnable to
 * MainThreadRunner.
 */
package app.threading;

import work.EventBase;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadDispatcher implements MainThreadExecutorProvider {
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            MainThreadDispatcher.this.mainHandler.post(runnable);
        }
    };
    private final EventBase serialExecutor;

    public MainThreadDispatcher(Executor executor) {
        this.serialExecutor = new EventBase(executor);
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        MainThreadRunner.runOnMainThread(this, runnable);
    }

    @Override
    public Executor getMainExecutor() {
        return this.mainExecutor;
    }

    @Override
    public EventBase getSerialExecutor() {
        return this.serialExecutor;
    }
}
