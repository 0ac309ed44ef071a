package org.telegram.ui.Components;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.telegram.messenger.AndroidUtilities;

/** Stand-in for the host messenger's LayoutHelper: layout params from sizes and margins in dp (-1 and -2 pass as they are). */
public class LayoutHelper {
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    private static int size(float size) {
        return size < 0 ? (int) size : AndroidUtilities.dp(size);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(width), size(height), gravity);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static FrameLayout.LayoutParams createFrameWithMargins(int width, int height, int gravity, int left, int top, int right, int bottom) {
        return createFrame(width, height, gravity, left, top, right, bottom);
    }

    /** As createFrame, with the size and margins in pixels. */
    public static FrameLayout.LayoutParams createFramePx(int width, float height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) height, gravity);
        params.setMargins((int) left, (int) top, (int) right, (int) bottom);
        return params;
    }

    public static ScrollView.LayoutParams createScroll(int width, int height, int gravity) {
        return new ScrollView.LayoutParams(size(width), size(height), gravity);
    }

    public static ConstraintLayout.LayoutParams createConstraint(int width, int height) {
        return new ConstraintLayout.LayoutParams(size(width), size(height));
    }

    public static ConstraintLayout.LayoutParams createConstraint(int width, int height, int left, int top, int right, int bottom) {
        ConstraintLayout.LayoutParams params = createConstraint(width, height);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height) {
        return new LinearLayout.LayoutParams(size(width), size(height));
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight) {
        return new LinearLayout.LayoutParams(size(width), size(height), weight);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity) {
        return createLinear(width, height, 0, gravity, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight, int gravity) {
        return createLinear(width, height, weight, gravity, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int left, int top, int right, int bottom) {
        return createLinear(width, height, 0, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float left, float top, float right, float bottom) {
        return createLinear(width, height, 0, Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(width), size(height), weight);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, int gravity, int left, int top, int right, int bottom) {
        return createLinear(width, height, 0, gravity, left, top, right, bottom);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight, int gravity, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = createLinear(width, height, weight, left, top, right, bottom);
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams createLinearWithMargins(int width, int height, int gravity, int left, int top, int right, int bottom) {
        return createLinear(width, height, gravity, left, top, right, bottom);
    }
}
