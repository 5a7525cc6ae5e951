package app.config;

/**
 * The configuration listener a socket session may hold (SocketSession.config). Nothing in this tree
 * sets or calls it, so it declares no callbacks.
 */
public interface ConfigListener {
}
