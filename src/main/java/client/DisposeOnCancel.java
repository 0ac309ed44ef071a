/*
 * A callback that disposes the held handle whenever it is invoked, whatever the cause, including
 * null; invoke returns Unit to satisfy Function1.
 */
package client;

import kotlinx.coroutines.DisposableHandle;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class DisposeOnCancel
  implements Function1
{
  final DisposableHandle handle;
  
  public DisposeOnCancel(DisposableHandle handle)
  {
    this.handle = handle;
  }
  
  public final void handleCancel(Throwable throwable)
  {
    handle.dispose();
  }
  
  public Object invoke(Object throwable)
  {
    handleCancel((Throwable)throwable);
    return Unit.INSTANCE;
  }
}
