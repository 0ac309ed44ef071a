/*
 * Supplies a duration, a density and a layout direction; DefaultLayoutScope returns fixed values.
 */
package app.layout;

import E0.q_2;

public interface LayoutScope {
    long getDuration();

    E0.e_2 getDensity();

    q_2 getLayoutDirection();
}
