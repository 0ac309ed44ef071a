/*
 * A dispatcher for blocking work that owns no threads. Every dispatch goes to the shared default
 * scheduler with the blocking flag set, and the yield variant also asks for fair ordering. A limit
 * at or above the maximum pool size returns this dispatcher itself, named if a name is given;
 * smaller limits get a limited view over it.
 */
package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;
import kotlinx.coroutines.scheduling.TasksKt;

final class IoDispatcher extends CoroutineDispatcher {
   public static final IoDispatcher INSTANCE = new IoDispatcher();

   private IoDispatcher() {
   }

   @Override
   public void dispatch(CoroutineContext context, Runnable block) {
      DefaultDispatcher.INSTANCE.dispatchTask(block, true, false);
   }

   @Override
   public void dispatchYield(CoroutineContext context, Runnable block) {
      DefaultDispatcher.INSTANCE.dispatchTask(block, true, true);
   }

   @Override
   public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
      LimitedDispatcherKt.checkParallelism(parallelism);
      if (parallelism >= TasksKt.MAX_POOL_SIZE) {
         return LimitedDispatcherKt.namedOrThis(this, name);
      } else {
         return super.limitedParallelism(parallelism, name);
      }
   }

   @Override
   public String toString() {
      return "Dispatchers.IO";
   }
}
