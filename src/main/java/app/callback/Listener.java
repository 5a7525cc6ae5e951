package app.callback;

/**
 * Listener interface which provides a means of generic job-specific decoupling.
 * An object can receive a {@link Listener} object which it can use as a callback.
 */
public interface Listener {
    /**
     * The payload is untyped, so callers and implementers must agree on its type.
     */
    public void accept2(Object data);
}
