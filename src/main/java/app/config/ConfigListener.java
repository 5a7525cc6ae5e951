package app.config;

/**
 * The listener a socket session holds (SocketSession.config): as the satellite primer, the session
 * reports with it whether priming brought the satellite channel up (events.EventCallback).
 */
public interface ConfigListener {

    /** The priming has ended: success is true when the satellite channel came up in time. */
    void onResult(boolean success);
}
