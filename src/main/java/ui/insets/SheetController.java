/*
 * Commands that set a sheet's minimum height, offset or hidden state.
 */
package ui.insets;

public interface SheetController {
    void setMinHeight(int height);
    void setOffset(int offset);
    void setHidden(boolean hide);
}
