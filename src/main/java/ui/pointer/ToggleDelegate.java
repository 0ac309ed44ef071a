/*
 * Adapts a Kotlin one-argument function to a ToggleListener. invoke unboxes the Boolean and
 * forwards it, and nothing happens while no delegate is set.
 */
package ui.pointer;

import kotlin.jvm.functions.Function1;

public final class ToggleDelegate implements Function1 {
    private ToggleListener delegate;

    public void onToggled(boolean pressed) {
        ToggleListener toggleListener = this.delegate;

        if (toggleListener != null) {
            toggleListener.onToggled(pressed);
        }
    }

    public final void setDelegate(ToggleListener toggleListener) {
        this.delegate = toggleListener;
    }

    @Override
    public Object invoke(Object p1) {
        // A null or non-Boolean argument throws here, before the delegate is reached.
        onToggled(((Boolean) p1));
        return r8.G_2.a;
    }
}
