package range;

/**
 * Base type for ranges; it adds no members.
 */
public abstract class RangeBase implements Iterable, I8.a_2 {
}
