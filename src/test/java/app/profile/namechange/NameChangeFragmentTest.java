/*
 * Checks that text typed into NameChangeFragment shows inside each decorative template, and that
 * tapping a template sets the current user's name. The tap writes the template as the first name,
 * empties the last name, copies the name to the MessagesController user with the same id, sends a
 * TL_account_updateProfile request and shows a toast. Tapping the same template again sends
 * nothing.
 */
package app.profile.namechange;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Screens;

import java.util.ArrayList;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class NameChangeFragmentTest {
    @Test
    public void typedTextShowsInEachTemplateAndATapSetsTheName() {
        TLRPC.User user = new TLRPC.User();
        user.id = 42;
        user.first_name = "Old";
        user.last_name = "Name";
        // The current user with id 42 is the object whose names the tap changes.
        UserConfig.getInstance(0).setCurrentUser(user);
        TLRPC.User known = new TLRPC.User();
        known.id = 42;
        // A second user object with the same id, put in MessagesController, is checked to receive
        // the same first name.
        MessagesController.getInstance(0).putUser(known, false);

        View root = Screens.present(new NameChangeFragment()).getWindow().getDecorView();
        Screens.all(root, EditText.class).get(0).setText("Ann");
        // Settling lets the typed text flow into every template row before they are looked up by
        // text.
        Screens.settle();
        Screens.withText(root, "(#)o°*°o..(#)..o°Ann(#)o°*°o..(#)..o°");
        Screens.withText(root, "▂▃▄▅▆▇█▓▒░Ann░▒▓█▇▆▅▄▃▂").performClick();

        assertEquals("▂▃▄▅▆▇█▓▒░Ann░▒▓█▇▆▅▄▃▂", user.first_name);
        assertEquals("", user.last_name);
        assertEquals(user.first_name, known.first_name);
        ArrayList<?> sent = ConnectionsManager.getInstance(0).sentRequests;
        // The last request sent carries the new first name and an empty last name.
        TLRPC.TL_account_updateProfile request = (TLRPC.TL_account_updateProfile) sent.get(sent.size() - 1);
        assertEquals(user.first_name, request.first_name);
        assertEquals("", request.last_name);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.NameChangedSuccessfully), ShadowToast.getTextOfLatestToast());

        // The same name again sends nothing.
        int count = sent.size();
        Screens.withText(root, "▂▃▄▅▆▇█▓▒░Ann░▒▓█▇▆▅▄▃▂").performClick();
        assertEquals(count, sent.size());
    }
}
