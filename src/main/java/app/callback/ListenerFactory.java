package app.callback;

/**
 * A factory object which can provide a {@link Listener} object.
 */
public interface ListenerFactory {
    /**
     * Provide a callback listener.
     */
    Listener createListener(Object context);
}
