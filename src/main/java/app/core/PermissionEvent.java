package app.core;

/**
 * A permission event shown by the UI. Subclasses carry their data and define equality on it.
 */
public abstract class PermissionEvent extends OutputFlow {
    public PermissionEvent() {
    }
}
