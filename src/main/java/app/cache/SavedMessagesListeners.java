/*
 * Static add and remove hooks for SavedMessagesCache.SavedMessagesListener; the abstract class
 * holds no state.
 */
package app.cache;

public abstract class SavedMessagesListeners {

    public static void addListener(SavedMessagesCache.SavedMessagesListener listener) {
    }

    public static void removeListener(SavedMessagesCache.SavedMessagesListener listener) {
    }
}
