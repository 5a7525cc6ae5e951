package listener;

/**
 * Receives a protocol acknowledgement (the peer's ack message): CallbackAdapter's onAck forwards
 * it to the registration protocol's dispatcher or to a call processor's current state, and the
 * voice stream session reports the ack it parsed through its listener.
 */
public interface AckListener {
    void onAck();
}
