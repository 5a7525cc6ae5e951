package listeners;

/**
 * A listener kept in ESChatEventListener's listeners set: told when a new configuration is applied
 * (the multi-call PTT button handler is one).
 */
public interface ListenerTarget {
}
