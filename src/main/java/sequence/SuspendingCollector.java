/*
 * Collects a sequence in suspending style: collect hands the sequence's iterator to the subclass's
 * collectFrom, and subclasses define emit.
 */
package sequence;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.Sequence;

public abstract class SuspendingCollector
{
  public final Object collect(Sequence sequence, Continuation continuation)
  {
    Object result = collectFrom(sequence.iterator(), continuation);
    // The suspension marker is passed through so the caller suspends; any other result is replaced
    // by Unit.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      return result;
    }
    return Unit.INSTANCE;
  }
  
  public abstract Object collectFrom(Iterator paramIterator, Continuation paramContinuation);
  
  public abstract Object emit(Object paramObject, Continuation paramContinuation);
}
