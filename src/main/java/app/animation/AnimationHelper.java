/*
 * Static hooks around an AnimationControl; onStart and onEnd have empty bodies and isHandled
 * returns false.
 */
package app.animation;

public abstract class AnimationHelper {

    public static void onStart(final AnimationControl control) {
    }

    public static boolean isHandled(final AnimationControl control) {
        return false;
    }

    public static void onEnd(final AnimationControl control) {
    }

}
