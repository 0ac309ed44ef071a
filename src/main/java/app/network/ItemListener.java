/*
 * Receives the lists of items that were added or removed, one callback for each.
 */
package app.network;

import java.util.List;

public interface ItemListener {
    void onItemsAdded(List items);

    void onItemsRemoved(List items);
}
