/*
 * Adds an ordering comparison and a membership test to closed-range bounds.
 */
package range;

public interface ComparableClosedRange extends ClosedRange {
    boolean lessThanOrEqual(Comparable first, Comparable second);

    boolean contains(Comparable value);

    @Override
    boolean isEmpty();
}
