/*
 * Base for scheduler tasks: a Runnable that records when it was submitted and whether it blocks.
 * The no-argument constructor uses time 0 and non-blocking.
 */
package app.dispatch;

public abstract class ScheduledTask implements Runnable {
   public long submissionTime;
   public boolean isBlocking;

   public ScheduledTask(long submissionTime, boolean isBlocking) {
      this.submissionTime = submissionTime;
      this.isBlocking = isBlocking;
   }

   public ScheduledTask() {
      this(0L, false);
   }
}
