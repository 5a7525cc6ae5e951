/*
 * A queued task that delivers one event to a target object, with the event kind chosen by id and
 * its payload in data. Ids 0 and 1 serve a GroupStore: 0 notifies listeners of a list, 1 passes
 * loaded file bytes to the current state. Id 2 completes a TransactionProcessor's current
 * transaction. Ids 3 to 5 feed a VoiceStreamSession recorded voice or a UDP connect status. Any
 * other id reports a TCP connect to a SignalingClient. next and data are cast per case, so the id
 * must agree with the objects passed in.
 */
package app.listcontrol;

import connection.JobKey;
import app.datapath.VoiceStreamSession;
import app.signaling.SignalingClient;
import app.states.StateNames;
import tasks.Task;
import app.transaction.Transaction;
import app.transaction.TransactionProcessor;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolveCallback;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.jcommon.PacketTransport;
import com.milalia.eptt.core.platform.VoiceBlob;
import com.milalia.eptt.jcommon.SocketEndpoint;
import com.milalia.eptt.jcommon.ChannelSelectorTarget;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Iterator;

public final class ServiceEventTask extends Task {
    public final int id;
    public final Object next;
    public final Object data;

    public ServiceEventTask(Object target, int id, Object data) {
        this.id = id;
        this.next = target;
        this.data = data;
    }

    @Override // app.tasks.Task
    public final void run() {
        switch (this.id) {
            case 0:
                GroupStore groupStore = (GroupStore) this.next;
                List list = (List) this.data;
                // Each registered ListObserver receives the same List instance.
                Iterator it = groupStore.listeners.iterator();
                while (it.hasNext()) {
                    ((ListObserver) it.next()).onListLoaded(list);
                }
                return;
            case 1:
                ((GroupStore) this.next).currentState.onFileLoaded((byte[]) this.data);
                return;
            case 2:
                TransactionProcessor transactionProcessor = (TransactionProcessor) this.next;
                Transaction transaction = transactionProcessor.current;
                if (transaction != null) {
                    // The response is handled while current still points at the transaction.
                    transaction.handleResponse((byte[]) this.data);
                } else {
                    PlatformLog.debug0(2, "TP: current transaction null in DataEvent");
                }
                // Any response, even with no current transaction, sets the retry count to 0 and
                // the backoff delay to 1000 and cancels the backoff timer. current is cleared
                // before processTransactions so the next queued transaction can start.
                transactionProcessor.retryCount = 0;
                PlatformLog.debug1(8, "TP", ": cancelBackoffTimer");
                transactionProcessor.backoffDelay = 1000;
                transactionProcessor.scheduler.cancelTimer(transactionProcessor.backoffAlarm);
                transactionProcessor.current = null;
                transactionProcessor.processTransactions();
                return;
            case 3:
                VoiceStreamSession voiceStreamSession = (VoiceStreamSession) this.next;
                int state = voiceStreamSession.state;
                // Recorded blobs are kept only in session states 1 and 3; in any other state they
                // are logged and dropped.
                if (state == 1 || state == 3) {
                    VoiceBlob voiceBlob = (VoiceBlob) this.data;
                    // The append is synchronized on freePackets itself, the same monitor case 4
                    // uses.
                    synchronized (voiceStreamSession.freePackets) {
                        voiceStreamSession.freePackets.addElement(voiceBlob);
                    }
                } else {
                    PlatformLog.debug4(2, "DP[", Integer.valueOf(voiceStreamSession.sessionId), "]: Wrong state(", StateNames.nameOf(((VoiceStreamSession) this.next).state), ") in recordedVoiceBlob");
                }
                return;
            case 4:
                VoiceStreamSession voiceStreamSession2 = (VoiceStreamSession) this.next;
                int state2 = voiceStreamSession2.state;
                if (state2 == 1 || state2 == 3) {
                    // Raw PCM is first encoded through the session's jitter buffer; a null result
                    // is dropped without logging.
                    VoiceBlob encode = voiceStreamSession2.jitterBuffer.encodePcmData((short[]) this.data);
                    if (encode != null) {
                        VoiceStreamSession voiceStreamSession3 = (VoiceStreamSession) this.next;
                        synchronized (voiceStreamSession3.freePackets) {
                            voiceStreamSession3.freePackets.addElement(encode);
                        }
                    }
                } else {
                    PlatformLog.debug4(2, "DP[", Integer.valueOf(voiceStreamSession2.sessionId), "]: Wrong state(", StateNames.nameOf(((VoiceStreamSession) this.next).state), ") in recordedVoiceData");
                }
                return;
            case 5:
                PacketTransport udpTransport = (PacketTransport) this.data;
                VoiceStreamSession voiceStreamSession4 = (VoiceStreamSession) this.next;
                // A status event from a transport other than the session's current one is ignored;
                // the comparison is by reference.
                if (udpTransport != voiceStreamSession4.transport) {
                    PlatformLog.debug2(8, "DP[", Integer.valueOf(voiceStreamSession4.sessionId), "]: UDP Socket mismatch. Drop status event.");
                    return;
                }
                // When the session has not started, the event is consumed silently.
                if (voiceStreamSession4.started) {
                    PacketTransport dualSocket = udpTransport;
                    ResolvedAddress resolvedAddress;
                    // The remote address is read under the transport's lock. family is 1 for an
                    // IPv6 address and 0 otherwise, and address holds the raw bytes, e.g. 4 bytes
                    // for IPv4.
                    synchronized (dualSocket.lock) {
                        resolvedAddress = null;
                        // Prefer the primary endpoint's remote address, fall back to the secondary one
                        SocketEndpoint primary = dualSocket.primary;
                        if (primary != null && primary.isValid()) {
                            SocketEndpoint endpoint = dualSocket.primary;
                            InetAddress remoteAddress;
                            if (endpoint.isValid() && (remoteAddress = endpoint.channel.getRemoteAddress()) != null) {
                                ResolvedAddress address = new ResolvedAddress();
                                address.family = remoteAddress instanceof Inet6Address ? 1 : 0;
                                address.address = remoteAddress.getAddress();
                                resolvedAddress = address;
                            }
                        }
                        if (resolvedAddress == null) {
                            SocketEndpoint secondary = dualSocket.secondary;
                            if (secondary != null && secondary.isValid()) {
                                SocketEndpoint endpoint = dualSocket.secondary;
                                InetAddress remoteAddress;
                                if (endpoint.isValid() && (remoteAddress = endpoint.channel.getRemoteAddress()) != null) {
                                    ResolvedAddress address = new ResolvedAddress();
                                    address.family = remoteAddress instanceof Inet6Address ? 1 : 0;
                                    address.address = remoteAddress.getAddress();
                                    resolvedAddress = address;
                                }
                            }
                        }
                    }
                    VoiceStreamSession voiceStreamSession5 = (VoiceStreamSession) this.next;
                    // If neither endpoint yields an address, the event logs "(unknown)"; protocol
                    // event 0 is reported afterwards in either case.
                    PlatformLog.event("DP_CONNECTED DP_ID=%d IP=%s PORT=%d LOCAL_PORT=%d",
                            voiceStreamSession5.timeoutMs,
                            resolvedAddress != null ? voiceStreamSession5.helper.addressToString(resolvedAddress) : "(unknown)",
                            ((VoiceStreamSession) this.next).codecConfig.port,
                            ((PacketTransport) this.data).localPort());
                    ((VoiceStreamSession) this.next).listener.handleProtocolEvent(0);
                    return;
                }
                return;
            default:
                SignalingClient signalingClient = (SignalingClient) this.next;
                ChannelSelectorTarget tcpSocket = signalingClient.tcpConnection;
                ResolveCallback resolveCallback = (ResolveCallback) this.data;
                int sessionId = signalingClient.sessionId;
                // As with UDP, a connect event for a socket other than the client's current
                // tcpConnection is dropped.
                if (tcpSocket != resolveCallback) {
                    PlatformLog.debug2(8, "SC[", Integer.valueOf(sessionId), "]: TCP Socket mismatch. Drop status event.");
                    return;
                }
                PlatformLog.debug2(8, "SC[", Integer.valueOf(sessionId), "-" + signalingClient.describeEndpoint() + "]: TCP Socket Connected");
                JobKey connectionState = JobKey.CONNECTED;
                // The state and its timestamp are updated before the DNS resolver is told of
                // CONNECTED.
                signalingClient.state = connectionState;
                signalingClient.lastStateChange = System.currentTimeMillis();
                signalingClient.dnsResolver.onStateChanged(connectionState);
                return;
        }
    }
}
