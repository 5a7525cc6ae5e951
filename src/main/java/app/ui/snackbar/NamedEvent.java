/*
 * Base for events that carry only a name string, fixed when the event is built.
 */
package app.ui.snackbar;

public abstract class NamedEvent {
    public final String name;

    public NamedEvent(final String name) {
        this.name = name;
    }
}
