/*
 * A sequence that can skip or keep its first n elements.
 */
package sequence;

import kotlin.sequences.Sequence;

public abstract interface IndexedSequence<T>
  extends Sequence<T>
{
  public abstract Sequence<T> drop(int n);
  
  public abstract Sequence<T> take(int n);
}
