package listeners;

import kotlin.jvm.functions.Function1;

/**
 * A call event handler registered by name in CallEventListener.handlers: dispatchEvent runs
 * {@link #listener} with each call event, synchronously, and logs {@link #id}.
 */
public class EventHandler {
    public final String id;
    public final Function1 listener;

    public EventHandler(String id, Function1 listener) {
        this.id = id;
        this.listener = listener;
    }
}
