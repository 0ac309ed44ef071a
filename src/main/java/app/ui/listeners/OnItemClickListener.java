/*
 * Callback for a click on a list item, given its position.
 */
package app.ui.listeners;

import android.view.View;

public interface OnItemClickListener {

    void onItemClick(int position, View v);
}
