package org.telegram.ui.Components;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import org.telegram.ui.ActionBar.BaseFragment;

/** Stand-in for the host messenger's AlertsCreator: the single-choice dialog; a choice closes it and is reported. */
public class AlertsCreator {
    public static Dialog O3(Activity activity, BaseFragment fragment, String[] names, String[] files, String title, int selected, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, selected, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onClick(dialog, which);
                })
                .create();
    }
}
