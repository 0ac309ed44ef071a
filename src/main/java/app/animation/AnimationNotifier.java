/*
 * Static hook for ViewAnimationListener state notifications; its body is empty.
 */
package app.animation;

public abstract class AnimationNotifier {

    public static void notifyState(final ValueAnimation.AnimationListener listener, final int id, final float finalFactor, final ValueAnimation animator) {

    }
}
