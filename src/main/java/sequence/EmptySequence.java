/*
 * A singleton sequence with no elements: iteration ends at once, and drop and take return the same
 * instance for any count, including negative ones.
 */
package sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

final class EmptySequence
  implements Sequence, IndexedSequence
{
  public static final EmptySequence INSTANCE = new EmptySequence();
  
  private EmptySequence() {}
  
  @Override
  public EmptySequence drop(int i)
  {
    return INSTANCE;
  }
  
  @Override
  public Iterator iterator()
  {
    return EmptyIterator.INSTANCE;
  }
  
  @Override
  public EmptySequence take(int i)
  {
    return INSTANCE;
  }
}
