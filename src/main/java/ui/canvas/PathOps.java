/*
 * Builds paths from rectangles and paths combined by an int op, moves, lines, quads and matrix
 * transforms.
 */
package ui.canvas;

import Y.Y0_2;

public interface PathOps {
    void addRect(float left, float top, float right, float bottom, int op);

    void addPath(Y0_2 path, int op);

    void moveTo(float x, float y);

    void lineTo(float x, float y, long offset);

    void addQuad(float x1, float y1, float x2, float y2);

    void transform(float[] matrix);
}
