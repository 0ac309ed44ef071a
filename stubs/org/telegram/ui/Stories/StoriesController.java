package org.telegram.ui.Stories;

/** Stand-in for the host messenger's StoriesController: this host loads no stories. */
public class StoriesController {
    /**
     * Always false in this stub, unlike Telegram's, which reports whether the dialog has active
     * stories.
     */
    public boolean hasStories(long dialogId) {
        return false;
    }
}
