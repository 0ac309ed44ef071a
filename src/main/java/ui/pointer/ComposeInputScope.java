/*
 * Density-aware scope that suspends on input through awaitInput and exposes the view
 * configuration.
 */
package ui.pointer;

import androidx.compose.ui.platform.s1_2;

import blocks.SuspendBlock;
import units.DensityScope;

public interface ComposeInputScope extends DensityScope {
    Object awaitInput(SuspendBlock block, x8.e_2 continuation);

    s1_2 getViewConfiguration();
}
