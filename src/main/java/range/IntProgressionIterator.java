/*
 * Iterates an int progression from first toward last by step; first 1, last 7, step 3 gives 1, 4,
 * 7. The end is found only when a value equals last, so last must be first plus a whole number of
 * steps.
 */
package range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private final int last;
    private boolean hasNext;
    private int next;

    /**
     * An empty progression starts with hasNext false and next set to last, so the first nextInt
     * call throws.
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean hasNext = true;
        if (step > 0) {
            hasNext = first <= last;
        } else {
            hasNext = first >= last;
        }
        this.hasNext = hasNext;
        this.next = hasNext ? first : this.last;
    }


    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Reaching last clears hasNext; a further call finds next still equal to last and throws
        // NoSuchElementException.
        if ((value == this.last)) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
            return value;
        } else {
            this.next += this.step;
        }
        return value;
    }
}
