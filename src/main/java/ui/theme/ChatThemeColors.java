/*
 * Derives four colors from a single theme color. The background is multAlpha of that color by the
 * contrast factor. The other three depend on whether the color's perceived brightness is below
 * 0.721. The constructor calls update once. The getters only return cached fields, so update must
 * be called again after the theme changes.
 */
package ui.theme;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LiteMode;
import org.telegram.ui.ActionBar.Theme;

public class ChatThemeColors implements ThemeColors {
    private final Theme.ResourcesProvider theme;
    private final int themeId;
    private final float contrast;
    private int primaryColor;
    private int secondaryColor;
    private int shadowColor;
    private int backgroundColor;

    public ChatThemeColors(Theme.ResourcesProvider theme, int themeId) {
        // The default contrast is 0.84 when LiteMode flag 262144 is enabled and 0.76 otherwise.
        this(theme, themeId, LiteMode.isEnabled(262144) ? 0.84f : 0.76f);
    }

    public ChatThemeColors(Theme.ResourcesProvider theme, int themeId, float contrast) {
        this.theme = theme;
        this.themeId = themeId;
        this.contrast = contrast;

        update();
    }

    @Override
    public int getPrimaryColor() {
        return primaryColor;
    }

    @Override
    public int getSecondaryColor() {
        return secondaryColor;
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }

    public void update() {
        int color = Theme.getColor(themeId, theme);
        boolean dark = AndroidUtilities.computePerceivedBrightness(color) < 0.721f;

        backgroundColor = Theme.multAlpha(color, contrast);

        // On a dark color, primary and secondary are low-alpha white and there is no shadow. On a
        // light color, both are opaque white with a faint black shadow.
        if (dark) {
            primaryColor = 0x28FFFFFF;
            secondaryColor = 0x14FFFFFF;
            shadowColor = 0;
        } else {
            primaryColor = 0xFFFFFFFF;
            secondaryColor = 0xFFFFFFFF;
            shadowColor = 0x20000000;
        }
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }
}
