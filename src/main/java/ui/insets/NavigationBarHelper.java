/*
 * Turns a requested height into a sheet command: positive heights become setOffset plus navigation
 * bar height, and other heights become setHidden(true).
 */
package ui.insets;

import org.telegram.messenger.AndroidUtilities;

public abstract class NavigationBarHelper {

    public static void applyNavigationBarOffset(SheetController controller, int offsetY) {
        if (offsetY > 0) {
            controller.setOffset(offsetY + AndroidUtilities.navigationBarHeight);
        } else {
            controller.setHidden(true);
        }
    }
}
