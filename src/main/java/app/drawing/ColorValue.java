/*
 * Holds an RGB color with fixed channels, a mutable alpha that starts fully opaque at 255, and an
 * offset.
 */
package app.drawing;

public class ColorValue {
    public final int blue;
    public final int green;
    public int offset;
    public int alpha = 255;
    public final int red;

    public ColorValue(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

}
