/*
 * A coroutine dispatcher backed by one CoroutineScheduler, built in the constructor from the pool
 * sizes, idle keep-alive time and name. The same scheduler serves as this dispatcher's Executor.
 * Plain dispatch and yield dispatch pass fixed flags. dispatchTask lets callers choose both flags,
 * which is how IoDispatcher sends blocking work to the default instance's scheduler.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;

import java.util.concurrent.Executor;

public abstract class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
   private final int corePoolSize;
   private CoroutineScheduler coroutineScheduler;
   private final long idleWorkerKeepAliveNs;
   private final int maxPoolSize;
   private final String schedulerName;

   public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
      this.corePoolSize = corePoolSize;
      this.maxPoolSize = maxPoolSize;
      this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
      this.schedulerName = schedulerName;
      // Created last, once every field the scheduler reads has been assigned.
      this.coroutineScheduler = this.createScheduler();
   }

   private final CoroutineScheduler createScheduler() {
      return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      // both flags at their defaults
      this.coroutineScheduler.dispatch(block, false, false);
   }

   @Override
   public void dispatchYield(CoroutineContext context, Runnable block) {
      // only the first flag at its default
      this.coroutineScheduler.dispatch(block, false, true);
   }

   @Override
   public Executor getExecutor() {
      return this.coroutineScheduler;
   }

   /**
    * Sends the block straight to the scheduler with the caller's blocking and fairness flags.
    */
   public final void dispatchTask(Runnable block, boolean isBlocking, boolean fair) {
      this.coroutineScheduler.dispatch(block, isBlocking, fair);
   }
}
