/*
 * Density-aware context giving the current pointer event, timeout, uptime and view configuration,
 * plus a suspending handler for each pass.
 */
package ui.pointer;

import androidx.compose.ui.platform.s1_2;

import units.DensityScope;

public interface PointerInputContext extends DensityScope {
    PointerEvent getPointerEvent();

    long getTimeout();

    Object handlePointerEvent(PointerPass pass, x8.e_2 continuation);

    long getUptime();

    s1_2 getViewConfiguration();
}
