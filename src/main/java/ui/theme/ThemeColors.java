/*
 * Defines the four color ints a theme supplies for drawing.
 */
package ui.theme;

public interface ThemeColors {
    int getPrimaryColor();

    int getSecondaryColor();

    int getShadowColor();

    int getBackgroundColor();
}
