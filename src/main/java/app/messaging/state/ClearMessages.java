/*
 * Field-less MessageEvent singleton; with no equals override, instances compare by identity.
 */
package app.messaging.state;

public final class ClearMessages extends MessageEvent {
    public static final ClearMessages INSTANCE = new ClearMessages();
}
