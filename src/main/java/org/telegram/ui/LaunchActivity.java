package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenmelor.AppUpdateManager;

import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.BaseFragment;

/** The launcher Activity: shows the app's screen, and the screens (fragments) presented over it. */
public class LaunchActivity extends Activity {
    private static LaunchActivity instance;
    private ActionBarLayout actionBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        FrameLayout frameLayout = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.AppName);
        frameLayout.addView(textView);
        actionBarLayout = new ActionBarLayout(this);
        frameLayout.addView(actionBarLayout);
        setContentView(frameLayout);
        AppUpdateManager.getInstance().checkForUpdate(this);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public boolean presentFragment(BaseFragment fragment) {
        return actionBarLayout.presentFragment(fragment);
    }

    /** The screen on top, or null when none is presented. */
    public static BaseFragment getLastFragment() {
        if (instance == null || instance.actionBarLayout.fragmentsStack.isEmpty()) {
            return null;
        }
        return instance.actionBarLayout.fragmentsStack.get(instance.actionBarLayout.fragmentsStack.size() - 1);
    }
}
