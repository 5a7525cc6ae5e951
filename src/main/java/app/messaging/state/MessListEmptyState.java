/*
 * Message event with no data, offered as one shared instance.
 */
package app.messaging.state;

public final class MessListEmptyState extends MessageEvent {
   public static final MessListEmptyState empty = new MessListEmptyState();
}
