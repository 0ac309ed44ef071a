/*
 * Read-only view of a sheet's activity, heights and animated progress.
 */
package ui.insets;

public interface SheetLayoutInfo {
    boolean isActive();
    int getImeHeight();

    float getOpenProgress();
    float getOffsetProgress();

    int getTargetHeight();
}
