/*
 * Maps long offsets between local and global coordinate spaces.
 */
package ui.pointer;

public interface OffsetConverter {
    long toGlobal(long localOffset);

    long toLocal(long globalOffset);
}
