/*
 * Gives access to canvas state, path operations and a settable drawing size.
 */
package ui.canvas;

import Y.x0_2;

public interface DrawContext {
    x0_2 getCanvasState();

    PathOps getCanvas();

    long getSize();

    void setSize(long size);

}
