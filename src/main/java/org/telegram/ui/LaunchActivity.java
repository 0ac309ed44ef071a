package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.R;

/** The launcher Activity: shows the app's screen. */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        TextView textView = new TextView(this);
        textView.setText(R.string.AppName);
        frameLayout.addView(textView);
        setContentView(frameLayout);
    }
}
