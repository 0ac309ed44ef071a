/*
 * An abstract base that adds nothing to AbstractSequence; subclasses supply everything.
 */
package sequence;

public abstract class SequenceBase
  extends AbstractSequence
{}
