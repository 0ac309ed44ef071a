package app.commands;

import app.events.MessageEvent;

/**
 * Base class for commands that handle message events.
 */
public abstract class Command {
    public final int priority;
    public final int delay;

    /**
     * Both values are stored as given, with no range check; zero and negative values are kept as
     * they are.
     */
    public Command(int priority, int delay) {
        this.priority = priority;
        this.delay = delay;
    }

    /**
     * Handles a message event.
     *
     * @param event the event to handle
     */
    public abstract void handle(MessageEvent event);
}
