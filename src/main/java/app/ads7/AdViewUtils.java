package app.ads7;

import app.request.AdRequest;

/**
 * Bind and unbind hooks for an {@link AdPlayer}; both currently do nothing.
 */
public abstract class AdViewUtils {

    /**
     * Neither argument is read, so null player or request is accepted.
     */
    public static void bind(AdPlayer player, AdRequest request) {
    }

    public static void unbind(AdPlayer player) {
    }


}
