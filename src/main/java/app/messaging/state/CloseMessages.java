package app.messaging.state;

/**
 * Field-less MessageEvent singleton reached via INSTANCE; it compares by identity.
 */
public final class CloseMessages extends MessageEvent {
    public static final CloseMessages INSTANCE = new CloseMessages();
}
