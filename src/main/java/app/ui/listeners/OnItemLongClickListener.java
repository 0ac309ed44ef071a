/*
 * Callback for a long click on a list item; returns a boolean.
 */
package app.ui.listeners;

import android.view.View;

public interface OnItemLongClickListener {

    boolean onItemLongClick(int position, View v);
}
