/*
 * Extends the draw scope with a flush operation.
 */
package ui.canvas;

public interface CanvasScopeExtended extends CanvasDrawScope {
    void flush();
}
