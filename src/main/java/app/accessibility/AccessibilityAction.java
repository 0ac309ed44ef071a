/*
 * Declares a single-method action contract, perform(view, actionBase). It also declares empty
 * abstract subclasses of ActionBase for click, focus, scroll-to, dismiss, context, collapse and
 * expand, which have no fields or methods.
 */
package app.accessibility;

import android.view.View;

public interface AccessibilityAction {
    boolean perform(View view, ActionBase actionBase);

    public static abstract class ClickAction extends ActionBase {
    }

    public static abstract class FocusAction extends ActionBase {
    }

    public static abstract class ScrollToAction extends ActionBase {
    }

    public static abstract class ActionBase {
    }

    public static abstract class DismissAction extends ActionBase {
    }

    public static abstract class ContextAction extends ActionBase {
    }

    public static abstract class CollapseAction extends ActionBase {
    }

    public static abstract class ExpandAction extends ActionBase {
    }
}
