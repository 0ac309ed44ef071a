/*
 * A callback that cancels a coroutine Job when invoked with a cause, wrapping the cause's message
 * in a CancellationException; a null cause is ignored.
 */
package client;

import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class CancelJobOnCancel
  implements Function1
{
  final Job job;
  
  public CancelJobOnCancel(Job job)
  {
    this.job = job;
  }
  
  public final void handleCancel(Throwable throwable)
  {
    if (throwable == null) {
      return;
    }
    job.cancel(new CancellationException(throwable.getMessage()));
  }
  
  public Object invoke(Object throwable)
  {
    handleCancel((Throwable)throwable);
    // Returns Unit because Function1 callers expect a value.
    return Unit.INSTANCE;
  }
}
