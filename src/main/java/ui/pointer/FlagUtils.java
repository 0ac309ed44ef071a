/*
 * Tests whether flag shares any bit with the mask 0x21.
 */
package ui.pointer;

public abstract class FlagUtils {
    public static final boolean hasFlagBits(int flag) {
        return (flag & 0x21) != 0;
    }
}
