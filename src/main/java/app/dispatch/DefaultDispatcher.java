package app.dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public final class DefaultDispatcher extends SchedulerDispatcher {
   public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

   private DefaultDispatcher() {
      super(DispatcherDefaults.CORE_POOL_SIZE, DispatcherDefaults.MAX_POOL_SIZE, DispatcherDefaults.IDLE_WORKER_KEEP_ALIVE_NS, DispatcherDefaults.SCHEDULER_NAME);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
      LimitedDispatcherKt.checkParallelism(parallelism);
      // A limit at or above the core pool size could never bind, so this dispatcher is returned,
      // wrapped only to carry a name.
      if (parallelism >= DispatcherDefaults.CORE_POOL_SIZE) {
         return LimitedDispatcherKt.namedOrThis(this, name);
      } else {
         return super.limitedParallelism(parallelism, name);
      }
   }

   @Override
   public void close() {
      // The IO dispatcher also runs on this singleton's scheduler, so closing it is refused.
      throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
   }

   @Override
   public String toString() {
      return "Dispatchers.Default";
   }
}
