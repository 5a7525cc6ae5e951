/*
 * Delivers socket events and a log upload request as tasks: type chooses the handler, and target,
 * data and arg are cast to the types that handler expects. The two constructors differ only in
 * argument order, so callers must pass objects that match the type or run throws a
 * ClassCastException. UDP and TCP handlers drop any event whose socket is not the one the
 * receiving session currently holds. TCP packets then go to the registration protocol's signal
 * handler, while TCP errors mark the connection disconnected and report the state change.
 */
package app.callmanager;

import android.support.v4.media.session.s_2;
import app.datapath.VoiceStreamSession;
import app.talnedor.adapter.MetadataRegistry;
import app.injection.TextHelpers;
import connection.JobKey;
import app.rp.state.RegistrationProtocol;
import app.signaling.PacketSender;
import app.signaling.SignalingClient;
import tasks.Task;
import app.transaction.HttpTransaction;
import app.transaction.Transaction;
import app.transaction.TransactionProcessor;
import app.wrapper2.TypedWrapper;
import com.milalia.eptt.android.service.ProbeResultTask;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.ChannelSelectorTarget;
import com.milalia.eptt.jcommon.PacketTransport;

import java.util.Hashtable;

public final class SocketEventTask extends Task {

    public final int type;
    public final Object target;
    public final Object data;
    public final Object arg;

    public SocketEventTask(int type, String arg, Object target, Object data) {
        this.type = type;
        this.target = target;
        this.data = data;
        this.arg = arg;
    }

    public SocketEventTask(Object target, Object arg, Object data, int type) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.data = data;
    }

    @Override
    public final void run() {
        // Types 0 to 3 select upload, UDP packet, UDP error and TCP packet, and every other value
        // is handled as a TCP error.
        switch (type) {
            case 0:
                setLoggingUrl((CoreManager) target, (String) arg, (byte[]) data);
                break;
            case 1:
                onUdpPacketEvent((VoiceStreamSession) target, (Packet) data, (PacketTransport)arg);
                break;
            case 2:
                onUdpError((VoiceStreamSession) target, (PacketTransport)data, (String)arg);
                break;
            case 3:
                onTcpPacketEvent((SignalingClient) target, (Packet) data, (ChannelSelectorTarget)arg);
                break;
            default:
                onTcpError((SignalingClient) target, (ChannelSelectorTarget)data, (String)arg);
                break;
        }
    }


    private static void setLoggingUrl(CoreManager cm, String url, byte[] logData) {
        // A null url keeps the stored value, and the default provisioning address is used only
        // when the stored value is null too.
        if (url != null) {
            cm.mediaSession.b = url;
            PlatformLog.debug1(32, "SM: set url to ", url);
        }
        s_2 uploader = cm.mediaSession;
        Hashtable params = new Hashtable<>(1);
        params.put("sendEmail", "true");
        if (uploader.b == null) {
            uploader.b = "https://provision.example/provision/handset.php";
        }
        // Upload to the debug endpoint next to the provisioning script
        int index = ((String) uploader.b).indexOf("handset.php");
        // Only a match after the first character is rewritten: the text from handset.php on
        // becomes debugUpload.php, and the rest of the path is kept.
        if (index > 0) {
            uploader.b = ((String) uploader.b).substring(0, index) + "debugUpload.php";
        }
        String uploadUrl = (String) uploader.b;
        TypedWrapper callback = new TypedWrapper(5, uploader);
        Transaction transaction = new HttpTransaction(uploadUrl, params, logData, callback);
        transaction.bufferSize = 20480;
        transaction.rawBody = true;
        // 300000 ms is five minutes.
        transaction.timeoutMillis = 300000;
        transaction.retryable = false;
        ((TransactionProcessor) uploader.c).addTransaction(transaction);
    }

    private static void onUdpPacketEvent(VoiceStreamSession receiver, Packet data, PacketTransport sock) {
        int sessionId = receiver.sessionId;
        if (sock != receiver.transport) {
            PlatformLog.debug2(8, "DP[", sessionId, "]: UDP Socket mismatch. Drop packet event.");
        } else if(!receiver.started) {
            PlatformLog.debug2(2, "DP[", sessionId, "]: not running in packet event");
        } else {
            receiver.onPacket(data);
        }
    }

    private static void onUdpError(VoiceStreamSession eventBuffer, PacketTransport transport, String error) {
        int sessionId = eventBuffer.sessionId;
        if (transport != eventBuffer.transport) {
            PlatformLog.debug2(8, "DP[", sessionId, "]: UDP Socket mismatch. Drop error event.");
        } else {
            PlatformLog.debug4(1, "DP[", sessionId, "]: Socket error: ", "0: ", error);
            // Only a started session reacts to the failure, and the error is logged either way.
            if (eventBuffer.started) {
                eventBuffer.onSendFailed();
            }
        }
    }

    private static void onTcpPacketEvent(SignalingClient recevier, Packet data, ChannelSelectorTarget socket) {

        int sessionId = recevier.sessionId;
        if (recevier.tcpConnection != socket) {
            PlatformLog.debug2(8, "SC[", sessionId, "]: TCP Socket mismatch. Drop packet event.");
        } else {
            // A positive lastRxTime acts as a start time. The elapsed time is posted as a probe
            // result only for the primary connection while networkFailureFlag is set, and
            // lastRxTime is cleared to 0 in every case.
            if (recevier.lastRxTime > 0L) {
                MetadataRegistry eventHandler = recevier.dnsResolver;
                long rxTime = System.currentTimeMillis() - recevier.lastRxTime;
                RegistrationProtocol registrationProtocol = (RegistrationProtocol) eventHandler.protocol;
                if (eventHandler.client == registrationProtocol.primaryConnection && registrationProtocol.networkFailureFlag && rxTime > 0L) {
                    ServiceNotifier2 serviceNotifier = registrationProtocol.listener.core.uiNotifier;
                    if (serviceNotifier.stopped == false) {
                        serviceNotifier.handler.post(new ProbeResultTask(0, rxTime, serviceNotifier));
                    }
                }
                recevier.lastRxTime = 0;
            }

            JobKey connectionState = recevier.state;
            if (connectionState != JobKey.CONNECTED) {
                // Outside CONNECTED, packets are kept only for a registered client still in
                // DNS_LOOKUP or CONNECTING, and all others are dropped.
                if (!recevier.registered || connectionState != JobKey.DNS_LOOKUP && connectionState != JobKey.CONNECTING) {
                    PlatformLog.debug3(2, "SC[", sessionId, "-" + recevier.describeEndpoint() + "]: Drop packet in state=", connectionState);
                    return;
                }

            }

            byte[] raw = data.data;
            // The first byte is the message id and the second the sequence, read unsigned; ids
            // outside 1 to 63, including negative bytes, are logged as UNKNOWN.
            byte mid = raw[0];
            int seq = raw[1] & 0xff;
            String value;
            if (mid > 0 && mid < 64) {
                value = mid > 0 && mid < 64? PacketSender.messageNames[mid]: TextHelpers.concatIntString(mid, "MID-");
            } else {
                value = "UNKNOWN";
            }


            PlatformLog.debug9(4, "SC[", sessionId, "-" + recevier.describeEndpoint() + "]: RX SIG ", value, "(", (int) mid, ") seq=", seq, ": ", data.pktNum);

            recevier.lastTxTime = System.currentTimeMillis();

            MetadataRegistry socketEventHandler = recevier.dnsResolver;
            RegistrationProtocol registrationProtocolHandler = (RegistrationProtocol) socketEventHandler.protocol;
            // The packet is handed to the protocol's registration info along with the client held
            // by the resolver.
            registrationProtocolHandler.registrationInfo.handleSignal(data, (SignalingClient) socketEventHandler.client);

        }
    }

    private static void onTcpError(SignalingClient transport, ChannelSelectorTarget s, String errorMessage) {
        int sessionId = transport.sessionId;

        if (transport.tcpConnection != s) {
            PlatformLog.debug2(8, "SC[", sessionId, "]: TCP Socket mismatch. Drop error event.");
        } else {
            PlatformLog.debug7(1, "SC[", sessionId, "-" + transport.describeEndpoint() + "]: TCP socket error: ", 0, ": ", errorMessage, ", state=", transport.state);
            // The state change time is stamped, and lastRxTime is set to -1, which the packet
            // handler's positive check skips.
            transport.state = JobKey.DISCONNECTED;
            transport.lastStateChange = System.currentTimeMillis();
            transport.lastRxTime = -1L;
            if (transport.tcpConnection != null) {
                // The connection is closed and cleared, so later events from it fail the socket
                // match above.
                transport.tcpConnection.close();
                transport.tcpConnection = null;
            }

            // Signing is turned off only for an unregistered client.
            if (!transport.registered) {
                transport.signingEnabled = false;
            }
            // The resolver hears of DISCONNECTED last, after every field has been updated.
            transport.dnsResolver.onStateChanged(transport.state);
        }
    }
}
