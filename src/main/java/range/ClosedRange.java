/*
 * Bounds of a range with an inclusive end, plus an emptiness test.
 */
package range;

public interface ClosedRange {
    Comparable getStart();

    Comparable getEndInclusive();

    boolean isEmpty();
}
