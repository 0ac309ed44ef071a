/*
 * Process-wide default coroutine dispatcher: a single SchedulerDispatcher sized with the coroutine
 * library's core pool, maximum pool, keep-alive and name defaults. A parallelism limit at or above
 * the core pool size returns this dispatcher itself, named if a name is given, because it can
 * already run that many tasks at once. Smaller limits get a limited view from the superclass, and
 * closing is refused.
 */
package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

public final class DefaultDispatcher extends SchedulerDispatcher {
   public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

   private DefaultDispatcher() {
      super(TasksKt.CORE_POOL_SIZE, TasksKt.MAX_POOL_SIZE, TasksKt.IDLE_WORKER_KEEP_ALIVE_NS, TasksKt.DEFAULT_SCHEDULER_NAME);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
      LimitedDispatcherKt.checkParallelism(parallelism);
      if (parallelism >= TasksKt.CORE_POOL_SIZE) {
         return LimitedDispatcherKt.namedOrThis(this, name);
      } else {
         return super.limitedParallelism(parallelism, name);
      }
   }

   @Override
   public void close() {
      throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
   }

   @Override
   public String toString() {
      return "Dispatchers.Default";
   }
}
