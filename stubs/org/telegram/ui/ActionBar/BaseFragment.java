package org.telegram.ui.ActionBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.telegram.messenger.UserConfig;

import java.util.ArrayList;

/** Stand-in for the host messenger's BaseFragment: a screen with an action bar, shown by an ActionBarLayout. */
public abstract class BaseFragment {
    protected View fragmentView;
    protected ActionBar actionBar;
    protected ActionBarLayout parentLayout;
    protected int currentAccount = UserConfig.selectedAccount;
    protected Dialog visibleDialog;

    public View createView(Context context) {
        return null;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
    }

    public void onResume() {
    }

    public ArrayList getThemeDescriptions() {
        return new ArrayList<>();
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public Activity getParentActivity() {
        return parentLayout == null ? null : parentLayout.getParentActivity();
    }

    public boolean presentFragment(BaseFragment fragment) {
        return parentLayout != null && parentLayout.presentFragment(fragment);
    }

    public void finishFragment() {
        if (parentLayout != null) {
            parentLayout.closeLastFragment();
        }
    }

    public void setVisibleDialog(Dialog dialog) {
        visibleDialog = dialog;
    }

    /** Shows the dialog over this screen, closing the one it showed before. */
    public Dialog showDialog(Dialog dialog) {
        if (dialog == null || getParentActivity() == null) {
            return null;
        }
        if (visibleDialog != null && visibleDialog.isShowing()) {
            visibleDialog.dismiss();
        }
        // Nothing clears this field when the dialog closes by itself, unlike the host messenger's
        // BaseFragment, which sets a dismiss listener on the shown dialog that resets it.
        visibleDialog = dialog;
        dialog.show();
        return dialog;
    }
}
