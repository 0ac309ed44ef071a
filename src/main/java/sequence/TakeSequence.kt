/*
 * Lazily limits a sequence to its first count elements and short-cuts further take and drop calls,
 * keeping the underlying sequence rather than wrapping this one again.
 */
package sequence

import java.util.NoSuchElementException

public class TakeSequence<T>(private val sequence: Sequence<T>, private val count: Int) : Sequence<T>, IndexedSequence<T> {
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Dropping count or more elements leaves nothing, and taking count or more returns this
     * unchanged, so take(5) on a take(3) yields the same three.
     */
    override fun drop(n: Int): Sequence<T> = if (n >= count) emptySequence() else DropSequence(sequence, n, count)
    override fun take(n: Int): Sequence<T> = if (n >= count) this else TakeSequence(sequence, n)

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // Counts down on each next; with count 3 over a two-element source, hasNext turns false
        // after two because the source runs out.
        private var remaining = count
        private val iterator = sequence.iterator()

        override fun next(): T {
            if (remaining == 0) throw NoSuchElementException()
            remaining--
            return iterator.next()
        }

        override fun hasNext(): Boolean {
            return remaining > 0 && iterator.hasNext()
        }
    }
}
