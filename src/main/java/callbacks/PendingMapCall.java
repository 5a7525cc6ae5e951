package callbacks;

import app.callmanager.SocketEventTask;
import app.listcontrol.ServiceEventTask;
import app.signaling.SignalingClient;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.jcommon.ChannelSelectorTarget;

/**
 * Hands events of the platform layer to the core's event queue, so that the core sees them on its
 * own thread. {@link #kind} says what {@link #target} is: 1 a signalling client, whose TCP
 * connection reports here (connected, lost, packet received: each becomes a task on the client's
 * queue that checks the connection is still the client's current one); any other kind the core's
 * event queue itself (the timer manager's observer: expired timers go there).
 */
public final class PendingMapCall {
    public final int kind;
    public final Object target;

    public PendingMapCall(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onTransportConnected(ChannelSelectorTarget connection) {
        SignalingClient client = (SignalingClient) target;
        client.cryptoProvider.enqueue(new ServiceEventTask(client, 6, connection));
    }

    public void onTransportDisconnected(ChannelSelectorTarget connection, String error) {
        SignalingClient client = (SignalingClient) target;
        client.cryptoProvider.enqueue(new SocketEventTask(4, error, client, connection));
    }

    public void deliver(ChannelSelectorTarget connection, Packet packet) {
        SignalingClient client = (SignalingClient) target;
        client.cryptoProvider.enqueue(new SocketEventTask(client, connection, packet, 3));
    }
}
