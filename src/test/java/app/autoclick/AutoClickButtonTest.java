/*
 * Drives the floating auto-click button and the DraggableCircle marker inside a launched
 * LaunchActivity. launch() writes the per-account auto-click config and the global show flag
 * before the activity is built, because the button is only found when that flag is on. The first
 * test expands, pauses and collapses the button, checking widths, icons and the order of the
 * delegate's calls. The second test sends raw touch events to the marker and checks where a drag
 * is clamped and that a small move still counts as a tap.
 */
package app.autoclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Screens;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The floating auto-click button over the app's screens, and its draggable marker. */
@RunWith(RobolectricTestRunner.class)
public class AutoClickButtonTest {
    /**
     * Both preferences are committed before buildActivity(), because the activity reads them while
     * it is being set up. Screens.settle() then runs the pending work so the button exists when
     * this returns.
     */
    private static LaunchActivity launch(boolean shown) {
        Context context = RuntimeEnvironment.getApplication();
        // The config is stored in the file for account 0. max_indicator 2 is the two slots that
        // make the add-sticker button visible.
        context.getSharedPreferences("zenmelor_settings0", Context.MODE_PRIVATE).edit()
                .putString("auto_click_config", "{\"enable\":true,\"max_indicator\":2}").commit();
        context.getSharedPreferences("zenmelor_settings", Context.MODE_PRIVATE).edit().putBoolean("show_auto_click_button", shown).commit();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Screens.settle();
        return activity;
    }

    /**
     * Advances the main looper by 400 ms, long enough for the expand or collapse width animation
     * to finish before widths are read.
     */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * Returns the resource id the view's drawable was built from, so icons can be compared against
     * R.drawable values.
     */
    private static int shade(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theButtonShownByTheSettingsExpandsPausesAndAddsThroughItsDelegate() {
        // With the flag off, no AutoClickButton is found anywhere in the decor view. With it on,
        // exactly one is found.
        assertTrue(Screens.all(launch(false).getWindow().getDecorView(), AutoClickButton.class).isEmpty());
        List<AutoClickButton> buttons = Screens.all(launch(true).getWindow().getDecorView(), AutoClickButton.class);
        assertEquals(1, buttons.size());
        AutoClickButton button = buttons.get(0);
        List<String> told = new ArrayList<>();
        button.setDelegate(new AutoClickButton.AutoClickListener() {
            @Override
            public void onAddStickerClicked() {
                told.add("add");
            }

            @Override
            public void onExpandedChanged(boolean expanded) {
                told.add(expanded ? "expanded" : "collapsed");
            }

            @Override
            public void onPausedChanged(boolean paused) {
                told.add(paused ? "paused" : "running");
            }
        });
        // These casts depend on a fixed view tree: a container whose second child is a row,
        // holding the main icon and then a group with the add and pause icons.
        ViewGroup container = (ViewGroup) button.getChildAt(0);
        ViewGroup row = (ViewGroup) container.getChildAt(1);
        ImageView main = (ImageView) row.getChildAt(0);
        ViewGroup extra = (ViewGroup) row.getChildAt(1);
        ImageView add = (ImageView) extra.getChildAt(0);
        ImageView pause = (ImageView) extra.getChildAt(1);
        // Two slots in the config: the add-sticker button is there, and the expanded row is two buttons wider.
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(AndroidUtilities.dp(52), container.getWidth());

        main.performClick();
        animate();
        // Expanding widens the container from 52dp to 188dp, which is 52 + 136.
        assertEquals(AndroidUtilities.dp(52 + 136), container.getWidth());
        assertEquals(R.drawable.ic_close_white, shade(main));
        // Pausing while expanded swaps the pause icon to ic_click_pause. The add click only calls
        // the delegate.
        pause.performClick();
        assertEquals(R.drawable.ic_click_pause, shade(pause));
        add.performClick();

        // Collapsing while paused runs it again.
        main.performClick();
        animate();
        assertEquals(AndroidUtilities.dp(52), container.getWidth());
        assertEquals(R.drawable.ic_click, shade(main));
        assertEquals(R.drawable.ic_click_play, shade(pause));
        // The delegate sees the calls in the order they happen. Collapsing reports "collapsed"
        // first and then "running", because it also clears the pause.
        assertEquals(List.of("expanded", "paused", "add", "collapsed", "running"), told);
    }

    /**
     * Builds one event with the same down and event time at (x, y), dispatches it straight to the
     * view and recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theMarkerIsDraggedWithinItsParentAndATapClicksIt() {
        LaunchActivity activity = launch(false);
        FrameLayout parent = new FrameLayout(activity);
        // The parent is 400 by 300 pixels. The clamping checked below is measured against these
        // sizes.
        activity.addContentView(parent, new ViewGroup.LayoutParams(400, 300));
        DraggableCircle circle = new DraggableCircle(activity);
        parent.addView(circle);
        int[] clicks = {0};
        circle.setOnClickListener(v -> clicks[0]++);
        Screens.settle();

        touch(circle, MotionEvent.ACTION_DOWN, 10, 10);
        // The move goes far past the parent, so the marker's position is set by the clamp and not
        // by the finger.
        touch(circle, MotionEvent.ACTION_MOVE, 1000, 1000);
        touch(circle, MotionEvent.ACTION_UP, 1000, 1000);
        Screens.settle();
        // It keeps 8dp inside the parent's far edges, and the drag is no click.
        assertEquals(400 - circle.getWidth() - AndroidUtilities.dp(8), circle.getX(), 0.5f);
        assertEquals(300 - circle.getHeight() - AndroidUtilities.dp(8), circle.getY(), 0.5f);
        assertEquals(0, clicks[0]);

        touch(circle, MotionEvent.ACTION_DOWN, 50, 50);
        // A 5 px and 2 px shift between down and up is still taken as a tap, so the click listener
        // runs once.
        touch(circle, MotionEvent.ACTION_UP, 55, 52);
        assertEquals(1, clicks[0]);
    }
}
