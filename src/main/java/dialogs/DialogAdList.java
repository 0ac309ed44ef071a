/*
 * A mutable holder whose single raw, untyped ArrayList callers read and fill directly.
 */
package dialogs;

import java.util.ArrayList;

/**
 * A list of the items that a story row shows; AdDialogManager2.injectAds returns a copy with one ad
 * item appended.
 */
public class DialogAdList {
    public ArrayList items = new ArrayList();
}
