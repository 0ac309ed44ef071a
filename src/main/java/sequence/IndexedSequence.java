package sequence;

import kotlin.sequences.Sequence;

/**
 * Sequences that can skip or limit elements by count directly.
 */
public abstract interface IndexedSequence
  extends Sequence
{
  public abstract Sequence drop(int n);
  
  public abstract Sequence take(int n);
}
