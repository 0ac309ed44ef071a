/*
 * Checks the blocking of chats and bots for account 0, by id, by username and by keyword, using
 * the filter lists that come from the local server's /promo/filter endpoint. setUp signs in
 * through AdManagerTest, presents a bare fragment to host the dialog, and gets the blocker for
 * account 0. Each check goes through showBlockedDialog, which returns whether the chat or bot is
 * refused and, if so, shows the dialog.
 */
package app.ads5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.Wait;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenmelor.SharedPreferencesManager;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Screens;

/** The chats and bots that may not be opened, by the server's filters for account 0. */
@RunWith(RobolectricTestRunner.class)
public class ChannelBlockerTest {
    private final LocalServer server = LocalServer.start();
    /**
     * A bare fragment whose view is a plain FrameLayout; presenting it gives the blocked dialog a
     * screen to appear over.
     */
    private final BaseFragment fragment = new BaseFragment() {
        @Override
        public View createView(Context context) {
            return new FrameLayout(context);
        }
    };
    private ChannelBlocker blocker;

    @Before
    public void setUp() {
        server.reset();
        AdManagerTest.signIn(server);
        Screens.present(fragment);
        blocker = ChannelBlocker.getInstance(0);
    }

    private static TLRPC.Chat chat(long id, String title, String username) {
        TLRPC.Chat chat = new TLRPC.Chat();
        chat.id = id;
        chat.title = title;
        chat.username = username;
        return chat;
    }

    /**
     * True means the chat or bot was refused; the dialog is then the latest one shown.
     */
    private boolean refuses(TLRPC.User bot, TLRPC.Chat chat) {
        return blocker.showBlockedDialog(bot, chat, fragment);
    }

    @Test
    public void theServersFiltersRefuseAMatchingChatWithItsDialog() {
        blocker.setEnabled(true);
        // Enabling starts a filter fetch; when the force-update flag clears, the lists have
        // arrived.
        Wait.until(() -> !SharedPreferencesManager.getInstanceAt(0).isFilterForceUpdate());
        assertEquals("t0", new Gson().fromJson(server.requests("/promo/filter").get(0).body, JsonObject.class).get("token").getAsString());

        // This id is refused by the lists the server returned; the dialog must show the message
        // exactly once.
        assertTrue(refuses(null, chat(1500000000123L, "News", null)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, Screens.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).stream()
                .filter(text -> "This chat can't be opened.".contentEquals(text.getText())).count());
        assertTrue(refuses(null, chat(5, "News", "spam_channel")));
        assertFalse(refuses(null, chat(5, "News", "news")));

        // Turned off, the lists are dropped.
        blocker.setEnabled(false);
        assertFalse(refuses(null, chat(1500000000123L, "News", null)));
    }

    @Test
    public void keywordsMatchInsideTitlesAndUsernamesAsReadAgainOnTheBroadcast() {
        // Writes the lists directly instead of fetching them; the blocker picks them up only after
        // the broadcast below.
        SharedPreferencesManager.getInstanceAt(0).setFilterList("{\"ids\":[],\"usernames\":[],\"name_contain\":[\"casino\"],\"username_contain\":[\"bet\"]}");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("loadConfiguration"));
        Screens.settle();
        assertTrue(refuses(null, chat(1, "Best casino", null)));
        // Matching is case-sensitive, so "Casino" does not match "casino".
        assertFalse(refuses(null, chat(1, "Best Casino", null)));
        // "sportsbets" contains "bet", so a keyword matches inside a username.
        assertTrue(refuses(null, chat(2, "Sports", "sportsbets")));

        // A bot named like the premium bot is refused whatever the lists say.
        TLRPC.User bot = new TLRPC.User();
        bot.username = "FreePremiumBot";
        assertFalse(refuses(bot, null));
        bot.bot = true;
        // The same username is refused only once the user is flagged as a bot.
        assertTrue(refuses(bot, null));
    }
}
