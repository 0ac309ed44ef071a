/*
 * Renders each placement's ad in the row class the host list uses for it, taps the row's call to
 * action and checks the ad's model counted the tap. Each test starts the ad manager with a JSON
 * list of placements, waits until it holds them all, then builds an activity and puts rows into a
 * FrameLayout that stands in for the list. The first test drives the text search and tap helpers.
 * The second rebinds the same row and checks nothing from the earlier ad is left. The third covers
 * the story, call and chat views, including the story's side and close tap areas.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.ConsentManager;
import app.ads.Wait;

import com.zenmelor.SharedPreferencesManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ZenmelorPackages.Ad.FullScreenAd.AdViewBase;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.voip.BackgroundProvider;
import org.telegram.ui.DialogsActivity;

/** The networks' native ads in the host's lists: each network's row draws its ad, and a tap on it is counted. */
@RunWith(RobolectricTestRunner.class)
public class AdCellsTest {
    /**
     * Passed as the host screen to every row constructor; JUnit makes a new test instance per
     * test, so each test gets a fresh one.
     */
    private final DialogsActivity dialogs = new DialogsActivity();
    /**
     * Set by each test before any row is added, because showAndTap and add both build on it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Runs before every test so that ad requests are allowed and the consent state a previous
        // test left is cleared.
        SharedPreferencesManager.getDefaultInstance().setCanRequestAd(true);
        ConsentManager.reset();
    }

    /**
     * Walks the tree depth first and collects every TextView, including subclasses such as
     * buttons, in drawing order of the children.
     */
    private static void texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Gives the first visible TextView whose text matches exactly, or null when none does; only
     * the view's own visibility is checked, not its parents'.
     */
    private static TextView text(View root, String value) {
        List<TextView> found = new ArrayList<>();
        texts(root, found);
        for (TextView view : found) {
            if (view.getVisibility() == View.VISIBLE && value.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Shows the placement's ad in the row the host makes for it, lays it out as the host's list does and taps its call to action. */
    private <T extends View> void showAndTap(long id, String title, String cta, Function<NativeAdHolder, T> row) {
        // Null here means the manager never built an ad for this placement, so the test fails with
        // the placement id in the message.
        NativeAdHolder holder = AdDialogManager2.getInstance().getDialogAd(id);
        assertNotNull("placement " + id, holder);
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        T cell = row.apply(holder);
        // The width is fixed at 1080 px and the height left unspecified, so the row picks its own
        // height as a vertical list would let it; layout then uses that measured height.
        cell.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        cell.layout(0, 0, 1080, cell.getMeasuredHeight());
        assertNotNull("title of " + id, text(cell, title));
        // The call to action is found by its label, so a row that hides or renames it fails here
        // rather than at the tap.
        View tapped = text(cell, cta);
        assertNotNull("call to action of " + id, tapped);
        // The label's view may have no click listener of its own; the loop climbs to the nearest
        // ancestor whose performClick reports a handled click.
        while (!tapped.performClick()) {
            tapped = (View) tapped.getParent();
        }
        // The network's click comes back two seconds later as the ad having been seen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The count of 2 is read only after the looper has run the delayed callback, so an
        // assertion before the idle would see the earlier value.
        assertEquals("clicks of " + id, 2, holder.getModel().getShownCount());
    }

    @Test
    public void eachNetworksRowDrawsItsAdAndCountsATap() {
        // Nine placements, one per row class; placement 4 is keyed by placement_id rather than
        // ad_units, and its title is that id, "404".
        AdDialogsTest.start("{\"id\":1,\"type\":14,\"ad_units\":\"bigo-native\"},{\"id\":2,\"type\":13,\"ad_units\":\"pangle-native\"},{\"id\":3,\"type\":6,\"ad_units\":\"mintegral-native\"},"
                + "{\"id\":4,\"type\":20,\"placement_id\":\"404\"},"
                + "{\"id\":5,\"type\":8,\"ad_units\":\"smaato-native\"},{\"id\":6,\"type\":11,\"ad_units\":\"yandex-native\"},"
                + "{\"id\":7,\"type\":12,\"ad_units\":\"applovin-native\"},{\"id\":8,\"type\":0,\"ad_units\":\"admob-native\"},{\"id\":9,\"type\":1,\"ad_units\":\"admob-banner\"}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager fills its list in the background, so the rows are only built once all nine
        // placements are there.
        Wait.until(() -> AdDialogManager2.getInstance().getSortedDialogAds().size() == 9);
        showAndTap(1, "bigo-native", "Open", holder -> add(new app.ads.impl.NativeAdCell(dialogs, activity), cell -> cell.setDialog(holder)));
        showAndTap(2, "pangle-native", "Open", holder -> add(new app.ads3.PangleNativeAdView(dialogs, activity), cell -> cell.setDialog(holder)));
        // This row's call to action reads "Install" rather than "Open".
        showAndTap(3, "mintegral-native", "Install", holder -> add(new ads3.DialogAdCell(dialogs, activity), cell -> cell.setDialog(holder)));
        showAndTap(4, "404", "Open", holder -> add(new ads4.NativeAdCell(dialogs, activity), cell -> cell.setDialog(holder)));
        showAndTap(5, "smaato-native", "Open", holder -> add(new ads.smaato.NativeAdCell(dialogs, activity), cell -> cell.setDialog(holder)));
        showAndTap(6, "yandex-native", "Open", holder -> add(new app.ads4.NativeAdCell(dialogs, activity), cell -> cell.setDialog(holder)));
        showAndTap(7, "applovin-native", "Open", holder -> add(new ui.nativead.NativeAdItemView(dialogs, activity), cell -> cell.setDialog(holder)));
        showAndTap(8, "admob-native", "Open", holder -> add(new NativeAdCell2(dialogs, activity), cell -> cell.bind(holder, 0, 0)));
        // The banner row has no separate button, so its title text doubles as the tapped view.
        showAndTap(9, "admob-banner", "admob-banner", holder -> add(new AdDialogContainer(dialogs, activity), cell -> cell.setDialog(holder)));
    }

    @Test
    public void aRowBoundAgainHoldsOnlyTheAdBoundLast() {
        // Two placements of the same type, 7 and 8, let the second row be rebound from one ad to
        // another of its kind.
        AdDialogsTest.start("{\"id\":4,\"type\":20,\"placement_id\":\"404\"},{\"id\":7,\"type\":12,\"ad_units\":\"applovin-a\"},{\"id\":8,\"type\":12,\"ad_units\":\"applovin-b\"}");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdDialogManager2 manager = AdDialogManager2.getInstance();
        Wait.until(() -> manager.getSortedDialogAds().size() == 3);
        // add expects the content view to be a FrameLayout, so it is set before the first row is
        // added.
        activity.setContentView(new FrameLayout(activity));

        ads4.NativeAdCell cell = add(new ads4.NativeAdCell(dialogs, activity), added -> added.setDialog(manager.getDialogAd(4)));
        // Binding the same placement a second time must not add views: the child count after the
        // first bind is the baseline.
        int children = cell.getChildCount();
        cell.setDialog(manager.getDialogAd(4));
        assertEquals(children, cell.getChildCount());

        ui.nativead.NativeAdItemView row = add(new ui.nativead.NativeAdItemView(dialogs, activity), added -> added.setDialog(manager.getDialogAd(7)));
        // Rebinding to placement 8 must drop the first ad's title and show only the second's.
        row.setDialog(manager.getDialogAd(8));
        assertNull(text(row, "applovin-a"));
        assertNotNull(text(row, "applovin-b"));
    }

    /**
     * The row is attached to the FrameLayout set as content before it is bound, so binding runs on
     * a row that already has a parent; the cast fails if the content view is not a FrameLayout.
     */
    private <T extends View> T add(T cell, java.util.function.Consumer<T> bind) {
        ((FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).addView(cell);
        bind.accept(cell);
        return cell;
    }

    @Test
    public void chatStoryAndCallAdsShowInTheirViewsAndTheStoryIsLeftByItsTapAreas() {
        // The story placement asks for a close icon, which the last story tap relies on.
        AdDialogsTest.start("{\"id\":20,\"type\":7,\"ad_units\":\"admob-story\",\"show_close_icon\":true},{\"id\":21,\"type\":10,\"ad_units\":\"admob-call\"},"
                + "{\"id\":22,\"type\":2,\"ad_units\":\"admob-chat\"}");
        AdDialogManager2 manager = AdDialogManager2.getInstance();
        // The host's story and call screens ask for their ads.
        manager.queueChatAds(List.of(AdDialogManager2.AdType.FullScreenNative, AdDialogManager2.AdType.CallNative, AdDialogManager2.AdType.ChatAdaptive));
        // The manager loads the three queued types in the background; the test waits until each
        // slot is filled, with exactly one chat ad.
        Wait.until(() -> manager.getEarliestFullScreenAd() != null && manager.getEarliestCallAd() != null && manager.getEnabledChatAds().size() == 1);
        activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The listener records only the direction of each tap, true for forward and false for
        // back, in the order they arrive.
        MiniPlayerAdView story = new MiniPlayerAdView(activity);
        List<Boolean> taps = new ArrayList<>();
        story.setListener(new AdViewBase.AdListener() {
            @Override
            public void onTap(boolean next) {
                taps.add(next);
            }

            @Override
            public void onAdClose() {
            }

            @Override
            public void onPlaybackChanged(boolean paused) {
            }
        });
        activity.setContentView(story);
        // Idling the looper runs the layout and posted work, so the story has its size and texts
        // before they are read.
        story.setNativeAdItem(manager.getEarliestFullScreenAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(text(story, "admob-story"));
        // The story ad plays for 10000 ms, so a duration of 10 s is expected.
        assertEquals(10000, story.getAdDuration());
        // The side areas take 15% of the width each: a tap on the right goes on, on the left back.
        tap(story, story.getWidth() - 10, story.getHeight() / 2);
        // At a width of 480 px each side area is 72 px wide: x = 470 falls in the right one and x
        // = 10 in the left one, giving true then false.
        tap(story, 10, story.getHeight() / 2);
        assertEquals(List.of(true, false), taps);
        // Closed, the story ad is no longer kept.
        tap(story, story.getWidth() - AndroidUtilities.dp(20), AndroidUtilities.dp(20));
        // The close tap lands 20 dp in from the top and right edges, where the close icon sits.
        assertNull(manager.getEarliestFullScreenAd());

        // A row from this package's own call-screen class, given a fresh background provider.
        NativeAdCell call = new NativeAdCell(activity, new BackgroundProvider(), 300);
        activity.setContentView(call);
        call.setNativeAdItem(manager.getEarliestCallAd());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(text(call, "admob-call"));
        assertNotNull(text(call, "Open"));

        // In a chat the banner sits in a row of the message list.
        NativeAdItemView chatRow = new NativeAdItemView(activity);
        // MATCH_PARENT width and WRAP_CONTENT height, as a row of the message list gets; the row
        // is never attached to the window.
        chatRow.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        // The chat list holds a wider type, so its single ad is cast to NativeAdHolder for this
        // row.
        chatRow.setNativeAdItem((NativeAdHolder) manager.getEnabledChatAds().get(0));
        assertNotNull(text(chatRow, "admob-chat"));
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, a plain tap rather than a long press,
     * to the given root, which routes it by coordinates.
     */
    private static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click handler may post its work, so the main looper is drained before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
