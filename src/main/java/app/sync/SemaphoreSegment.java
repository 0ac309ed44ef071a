/*
 * One fixed-size block of slots in a chain of Segment objects, each block linked to the one before
 * it. The slot count comes from SemaphoreSegmentConfig and is used both to size the
 * AtomicReferenceArray and to answer getNumberOfSlots, so the two agree. On cancellation, a slot
 * is overwritten with the configured cancelled marker and the base class is told that a slot was
 * cleaned.
 */
package app.sync;

import internal.Segment;
import internal.Symbol;

import java.util.concurrent.atomic.AtomicReferenceArray;

import coroutines.AdRefresher;

final class SemaphoreSegment extends Segment {
    /**
     * One atomic entry per slot, reached through getSlots.
     */
    private final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray(SemaphoreSegmentConfig.getSegmentSize());
    }

    @Override
    public int getNumberOfSlots() {
        return SemaphoreSegmentConfig.getSegmentSize();
    }

    // A cancelled waiter's slot is marked and then counted as cleaned.
    @Override
    public void onCancellation(int index, Throwable cause, AdRefresher context) {
        Symbol cancelled = SemaphoreSegmentConfig.getCancelledMarker();
        getSlots().set(index, cancelled);
        onSlotCleaned();
    }

    @Override
    public String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + ']';
    }

    public final AtomicReferenceArray getSlots() {
        return this.slots;
    }
}
