/*
 * An immutable value: all three fields are final, set once by the constructor and read through
 * getters, and nothing checks them, so any id, icon or flag is kept as given.
 */
package folders;

/**
 * One chat-folder tab icon: its id (also its index in Theme.C1), its drawable, and whether the
 * icon picker offers it.
 */
public class FolderTab {
    private final int id;
    private final int icon;
    private final boolean enabled;

    public FolderTab(int id, int icon, boolean enabled) {
        this.id = id;
        this.icon = icon;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
