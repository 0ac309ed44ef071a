package org.telegram.ui.ActionBar;

import android.view.ViewGroup;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Stand-in for the host messenger's fragment stack: shows the top fragment's action bar above its
 * view; closing a fragment shows the one below it again.
 */
public class ActionBarLayout extends FrameLayout {
    public final ArrayList<BaseFragment> fragmentsStack = new ArrayList<>();

    public ActionBarLayout(Context context) {
        super(context);
    }

    public Activity getParentActivity() {
        return (Activity) getContext();
    }

    public boolean presentFragment(BaseFragment fragment) {
        fragment.parentLayout = this;
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragmentsStack.add(fragment);
        showFragment(fragment);
        return true;
    }

    private void showFragment(BaseFragment fragment) {
        removeAllViews();
        fragment.actionBar = new ActionBar(getContext());
        View view = fragment.createView(getContext());
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(fragment.actionBar);
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fragment.onResume();
    }

    public void closeLastFragment() {
        if (fragmentsStack.isEmpty()) {
            return;
        }
        // The closed fragment gets onFragmentDestroy without onPause, and the one below gets a new
        // action bar and a fresh createView call at once; the host messenger's ActionBarLayout
        // pauses the closing fragment, animates the change and keeps the lower fragment's view.
        fragmentsStack.remove(fragmentsStack.size() - 1).onFragmentDestroy();
        removeAllViews();
        if (!fragmentsStack.isEmpty()) {
            showFragment(fragmentsStack.get(fragmentsStack.size() - 1));
        }
    }

    /** Builds the shown fragment's views again, so a theme or font change reaches it. */
    public void H(int flags) {
        if (!fragmentsStack.isEmpty()) {
            showFragment(fragmentsStack.get(fragmentsStack.size() - 1));
        }
    }
}
