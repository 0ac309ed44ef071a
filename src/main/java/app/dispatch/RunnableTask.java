/*
 * Wraps a plain Runnable as a scheduled task that carries its submission time and blocking mode.
 * run hands off to the wrapped block. toString shows the block's class name, its hex address, the
 * submission time and the mode name.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;

final class RunnableTask extends ScheduledTask {
   public final Runnable block;

   public RunnableTask(Runnable block, long submissionTime, boolean isBlocking) {
      super(submissionTime, isBlocking);
      this.block = block;
   }

   @Override
   public void run() {
      this.block.run();
   }

   @Override
   public String toString() {
      return "Task[" + DebugStringsKt.getClassSimpleName(this.block) + '@' + DebugStringsKt.getHexAddress(this.block) + ", " + this.submissionTime + ", " + DispatcherDefaults.taskModeName(this.isBlocking) + ']';
   }
}
