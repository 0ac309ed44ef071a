/*
 * Turns a tap on a text span into an accessibility action performed on a stored node, passing
 * along which span was tapped.
 */
package app.accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class AccessibilityClickSpan extends ClickableSpan {
    private final int actionId;
    private final AccessibilityNodeInfoCompat host;
    private final int spanId;

    public AccessibilityClickSpan(int spanId, AccessibilityNodeInfoCompat actionHost, int actionId) {
        this.spanId = spanId;
        this.host = actionHost;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The span id travels in the Bundle so the node can tell which span fired the action id.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.host.performAction(this.actionId, bundle);
    }
}
