package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelor.ZenmelorApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.telegram.messenger.ApplicationLoader;

import java.io.FileOutputStream;

/** The start: ApplicationLoader from the manifest, then LaunchActivity; prints what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    @Test
    public void startsAndShowsTheLaunchScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationLoader);
        // Each account has its own database file, opened at start.
        for (int account = 0; account < ZenmelorApplication.MAX_ACCOUNT_COUNT; account++) {
            String path = ((SQLiteDatabase) ZenmelorApplication.getDaoSession(account).getDatabase().getRawDatabase()).getPath();
            assertTrue(path, path.endsWith("/zenmelor-db" + (account > 0 ? account : "")));
        }

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collectText(root, shown);
        System.out.println("LaunchActivity shows: " + shown);
        assertTrue(shown.toString().contains(activity.getString(org.telegram.messenger.R.string.AppName)));

        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(root.getWidth(), bitmap.getWidth());
    }

    static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
