/*
 * Callback pair for a fractional progress and an integer offset.
 */
package ui.insets;

public interface OffsetListener {
    void onFractionChanged(float fraction);
    void onOffsetChanged(int offset);
}
