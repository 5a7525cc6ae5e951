package app.signaling;

/** Hears from the IP signalling session of the core; flush: the session's pending state is to be dropped. */
public interface ServiceListener {
    void flush();
}
