package org.telegram.ui.Components;

import android.content.Context;

/** Stand-in for the host messenger's BackupImageView: the same image view as RoundedImageView. */
public class BackupImageView extends RoundedImageView {
    public BackupImageView(Context context) {
        super(context);
    }
}
