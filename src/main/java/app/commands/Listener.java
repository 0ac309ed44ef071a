package app.commands;

import app.events.MessageEvent;

/**
 * Listener for message events.
 */
public interface Listener {
    /**
     * Called once for each message event delivered to this listener.
     */
    void handle(MessageEvent event);
}
