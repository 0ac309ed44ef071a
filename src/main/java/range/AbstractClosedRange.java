/*
 * Abstract base joining RangeBase's iterable markers with the ClosedRange accessors.
 */
package range;

public abstract class AbstractClosedRange extends RangeBase implements ClosedRange {
}
