/*
 * Identity mapping that returns an int index unchanged.
 */
package ui.pointer;

public abstract class PassThroughUtils {
    public static int identity(int index) {
        return index;
    }
}
