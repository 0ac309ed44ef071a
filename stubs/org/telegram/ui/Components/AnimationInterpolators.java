package org.telegram.ui.Components;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Stand-in for the host messenger's shared interpolators. */
public class AnimationInterpolators {
    public static final Interpolator DEFAULT = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
}
