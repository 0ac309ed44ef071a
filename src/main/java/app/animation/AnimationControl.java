/*
 * Controls an animation: start, cancel, enable, query activity and set progress.
 */
package app.animation;

public interface AnimationControl {

    void start();

    void cancel();

    boolean isActive();

    void setEnabled(boolean enabled);

    boolean setProgress(float progress);

}
