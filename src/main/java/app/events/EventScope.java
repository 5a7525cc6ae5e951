package app.events;

import app.events2.PttButtonPressEvent;

/**
 * Something that handles a PTT button press: it returns true when it took the press (started or
 * released a call), so later handlers are not asked.
 */
public interface EventScope {
    boolean onPttButtonPress(PttButtonPressEvent event);

    /** The same as {@link #onPttButtonPress}. */
    default boolean onEvent(PttButtonPressEvent event) {
        return onPttButtonPress(event);
    }
}
