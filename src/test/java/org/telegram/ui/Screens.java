/*
 * Helpers for UI tests that run fragments inside a real LaunchActivity. present() builds the
 * activity, pushes the fragment and settles. settle() runs the main looper far enough for posted
 * work and layout. all() and withText() search the resulting view tree for what a user would see
 * and could tap.
 */
package org.telegram.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.telegram.ui.ActionBar.BaseFragment;

import java.time.Duration;
import java.util.ArrayList;

/** Test helper: presents a screen in LaunchActivity as the host does, and finds what it shows. */
public class Screens {
    /**
     * Each call builds a new activity, and the settle() before returning lets the fragment's views
     * attach and lay out before the caller searches them.
     */
    public static LaunchActivity present(BaseFragment fragment) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.presentFragment(fragment);
        settle();
        return activity;
    }

    /** Runs what is posted to the main thread, layout passes included. */
    public static void settle() {
        // idleFor moves the paused main looper's clock 100 ms ahead and runs everything due by
        // then. Work posted with a delay of up to 100 ms runs; longer delays stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The shown views of a type, in layout order. */
    public static <T extends View> ArrayList<T> all(View root, Class<T> type) {
        ArrayList<T> out = new ArrayList<>();
        // isShown() also needs every ancestor to be visible, so views under a hidden group are
        // visited but never added.
        if (type.isInstance(root) && root.isShown()) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /** The shown view whose own text, or whose child's text, is the given text. */
    public static View withText(View root, CharSequence text) {
        for (TextView view : all(root, TextView.class)) {
            // contentEquals compares characters, so styled text matches plain text.
            if (text.toString().contentEquals(view.getText())) {
                View row = view;
                // Climbs to the nearest ancestor with a click listener, but stops at the row
                // directly under a RecyclerView or ListView, or at the top of the tree. A TextView
                // inside a LinearLayout that is a RecyclerView item gives back the LinearLayout; a
                // TextView with its own listener gives back itself.
                while (row.getParent() instanceof View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)
                        && !(row.getParent() instanceof android.widget.ListView) && !row.hasOnClickListeners()) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("not shown: " + text);
    }
}
