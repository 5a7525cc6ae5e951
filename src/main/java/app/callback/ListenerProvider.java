package app.callback;

/**
 * An object which provides a {@link Listener} object.
 */
public interface ListenerProvider {
    /**
     * Retrieve a generic callback Listener.
     */
    Listener provideListener();

}
