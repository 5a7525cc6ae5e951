package app.talnedor.adapter;

import app.rp.state.RegistrationProtocol;
import app.signaling.SignalingClient;
import connection.JobKey;

/**
 * A signalling client's connection listener (kind 27, built by RegistrationProtocol for each of
 * its two SignalingClients and kept in the client's dnsResolver): a change of the client's server
 * connection reaches the registration protocol's current state as connected or disconnected.
 * The intermediate states (host lookup, connecting) leave the registration state as it is.
 */
public class MetadataRegistry {
    /** The RegistrationProtocol the client belongs to. */
    public final Object protocol;
    /** The SignalingClient this listener watches. */
    public final Object client;

    public MetadataRegistry(int kind, Object protocol, Object client, boolean flag) {
        this.protocol = protocol;
        this.client = client;
    }

    public final void onStateChanged(JobKey state) {
        RegistrationProtocol rp = (RegistrationProtocol) this.protocol;
        SignalingClient connection = (SignalingClient) this.client;
        switch (state) {
            case CONNECTED:
                rp.currentState.onConnected(connection);
                break;
            case DISCONNECTED:
                rp.currentState.onDisconnected(connection);
                break;
            default:
                break;
        }
    }
}
