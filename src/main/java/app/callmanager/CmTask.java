/*
 * Carries out core manager work as tasks, and each handler reads and changes state held on the
 * shared CoreManager. The presence, service state and re-registration handlers first check that
 * the manager is running, has a config and is not stopping. When a send fails, they report an
 * error through the UI notifier. A service state update goes out as a hand-packed IP request when
 * the ready state holds and the media protocol version is at least 0xE; otherwise it goes through
 * the registration protocol's current state. Lower layer up and network change drive the
 * registration protocol, its two signaling connections and the call manager's calls.
 */
package app.callmanager;

import app.call.CallInstance;
import app.call.CallManager;
import stp.CallEvent2;
import model.MessageType;
import registration.RegistrationState;
import app.rp.state.LocationSession;
import app.rp.state.RegistrationProtocol;
import app.rp.state.RetryTask;
import app.signaling.PacketSender;
import app.signaling.SignalingClient;
import tasks.Task;
import packets.PacketWriter;
import com.milalia.eptt.android.service.ListenerNotifier;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.common.SessionState;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Runs one core manager task chosen by type: 0 presence update, 1 service state update,
 * 2 forced re-registration, 3 lower layer up, anything else network change.
 */
public final class CmTask extends Task {

    public final int type;
    public final CoreManager cm;

    public CmTask(CoreManager cm, int type) {
        this.type = type;
        this.cm = cm;
    }

    @Override
    public final void run() {
        switch (type) {
        case 0:
            updatePresence(cm);
            break;
        case 1:
            updateServiceStates(cm);
            break;
        case 2:
            forceRegister(cm);
            break;

        case 3:
            lowerLayerUp(cm);
            break;
        default:
            networkChanged(cm);
            break;
        }
    }

    private static void updatePresence(CoreManager cm) {
        if (!cm.running || cm.config == null || cm.deviceStopping) {
            PlatformLog.debug0(2, "CM: Cannot updatePresence when not running, stopping or with no config");
            return;
        }

        // Presence is sent only once the connected state check passes, and each of the two
        // failures reports its own error code.
        if (cm.networkMonitor.updateConnectedState(false) == false) {
            cm.uiNotifier.reportError(19, null);
        } else if (cm.ipModule.sendPresence() == false) {
            cm.uiNotifier.reportError(13, null);
        }
    }


    private static void updateServiceStates(CoreManager cm) {
        if (!cm.running || cm.config == null || cm.deviceStopping) {
            PlatformLog.debug0(2, "CM: Cannot updateServiceStates when not running, stopping or with no config");
            return;
        }

        // The ready check runs before the version test, and a false result or a version below 0xE
        // (14) sends the update through the registration state instead.
        boolean ready = cm.updateReadyState();
        if (ready && cm.mediaNetwork.protocolVersion >= 0xE) {
            PlatformLog.debug0(8, "CM: Use IP for service state update");

            ServiceStates states = cm.serviceStates;
            LocationSession ipModule = cm.ipModule;
            PlatformLog.debug0(64, "IP: updateServiceStates");
            CallEvent2 ipState = ipModule.transport.state;
            PacketSender sender = ipModule.packetSender;
            int uid = sender.sessionId;
            // A stopped transport or a session id equal to 65535 skips packing entirely and drops
            // to the error report below.
            if (ipState != CallEvent2.STOPPED && uid != 65535) {
                MessageType messageType = MessageType.SERVICE_STATES;
                ipModule.startRequest(messageType);
                // The sequence wraps modulo 256 to fit the single byte packed below: a request
                // sent with 255 leaves 0 for the next one.
                int seq = ipModule.sequence;
                ipModule.sequence = (seq + 1) % 256;
                Packet packet = new Packet();
                packet.pack8(49);
                packet.pack8(seq);
                packet.pack8(5);
                packet.pack8(57);
                packet.pack32(sender.sessionId);
                PlatformLog.debug7(64, "EP: packServiceStates dnd=", states.dnd, ", silent=", states.silent, ", location=", states.location, ", duty=", states.dutyMode);
                packet.pack8(3);
                packet.pack8(41);
                packet.pack8(2);
                // dnd and silent share one flag bit
                PacketWriter.packBytes(packet, states.dnd | states.silent, 3, 41, 0);
                PacketWriter.packBytes(packet, states.location, 3, 41, 1);
                packet.pack8(states.dutyMode);
                // Only a successful send returns early; a failed send falls through to
                // reportError(12), as the skipped case does.
                if (ipModule.sendRequest(messageType, seq, packet)) {
                    return;
                }
            } else {
                PlatformLog.debug3(2, "IP: Cannot update service states in state=", ipState, " or with uid=", uid);
            }
            cm.uiNotifier.reportError(12, null);
        } else if (cm.registrationModule.currentState.updateServiceStates() == false) {
            cm.uiNotifier.reportError(12, null);
        }
    }

    private static void forceRegister(CoreManager cm) {
        if (!cm.running || cm.config == null || cm.deviceStopping) {
            PlatformLog.debug0(2, "CM: Cannot re-register when not running, stopping or with no config");
            return;
        }

        // Session states 11, 12 and 13 are handled alike: re-registration is held off, and
        // lowerLayerUp later moves the session out of them to the pending state.
        if (cm.sessionState != 11 && cm.sessionState != 12 && cm.sessionState != 13) {
            cm.registrationModule.forceReRegister();
        } else {
            PlatformLog.debug0(2, "CM: Offline in ForceRegister. Waiting");
        }

    }

    private static void lowerLayerUp(CoreManager cm) {
        PlatformLog.debug3(8, "CM: LowerLayerUp: ", SessionState.getName(cm.sessionState), ": ", SessionState.getName(cm.pendingSessionState));
        // Only states 11 to 13 are replaced by pendingSessionState; any other session state is
        // left as it is.
        if (cm.sessionState == 11 || cm.sessionState == 12 || cm.sessionState == 13) {
            cm.setSessionState(cm.pendingSessionState);
        }

        RegistrationProtocol registrationProtocol = cm.registrationModule;
        // The flag is set whatever the registration state, including states the switch below
        // ignores.
        registrationProtocol.lowerLayerUp = true;
        // The switch keys on the state's ordinal, so reordering that enum changes which states
        // re-register (8) or post an immediate retry (1, 9, 11, 12); all other ordinals do nothing
        // here.
        switch (registrationProtocol.currentState.getState().ordinal()) {
            case 8:
                registrationProtocol.forceReRegister();
                break;
            case 1:
            case 9:
            case 11:
            case 12:
                registrationProtocol.dispatcher.post(new RetryTask(registrationProtocol, 0));
                break;
        }

        CallManager callManager = cm.callManager;
        PlatformLog.debug0(8, "CMI: lowerLayerUp");
        CallInstance[] activeCalls;
        CallInstance[] pendingCalls;
        // Copy both call lists under the lock, notify outside of it
        synchronized (callManager.ringingCalls) {
            // The ringingCalls list is the lock object for copying both lists.
            activeCalls = (CallInstance[]) callManager.activeCalls.toArray(new CallInstance[0]);
            pendingCalls = callManager.ringingCalls.toArray(new CallInstance[0]);
        }
        // Active calls are told before ringing calls.
        for (CallInstance call : activeCalls) {
            call.lowerLayerUp();
        }
        for (CallInstance call : pendingCalls) {
            call.lowerLayerUp();
        }

        ServiceNotifier2 serviceNotifier = cm.uiNotifier;
        // Listeners hear of the event only while the notifier is not stopped, and the notice is
        // posted to its handler rather than sent inline.
        if (!serviceNotifier.stopped) {
            Debugger.i("MO", "lowerLayerUp");
            serviceNotifier.handler.post(new ListenerNotifier(serviceNotifier, 0));
        }
    }

    private static void networkChanged(CoreManager cm) {
        RegistrationProtocol registrationProtocol = cm.registrationModule;
        // Primary readiness is read before the DNS fields are cleared and the connections torn
        // down, because the choice between disconnect and reset below depends on it.
        boolean primaryReady = registrationProtocol.primaryConnection.isReady(false);
        PlatformLog.debug3(8, "RP: networkChanged state=", registrationProtocol.currentState.getState(), ", primaryReady=", primaryReady ? "Yes" : "No");
        // A stopped registration protocol is left untouched, including the cached host names and
        // addresses.
        if (registrationProtocol.currentState.getState() != RegistrationState.STOPPED) {

            SignalingClient primaryConnection = registrationProtocol.primaryConnection;
            PlatformLog.debug2(8, "SC[", primaryConnection.sessionId, "]: Clear DNS");
            // Both connections lose their cached host name and addresses whichever branch follows,
            // and authPending is set in either case.
            primaryConnection.hostName = null;
            primaryConnection.addresses = null;

            SignalingClient secondaryConnection = registrationProtocol.secondaryConnection;
            PlatformLog.debug2(8, "SC[", secondaryConnection.sessionId, "]: Clear DNS");
            secondaryConnection.hostName = null;
            secondaryConnection.addresses = null;
            registrationProtocol.authPending = true;

            // With a ready primary, the connections are disconnected and the state becomes
            // DISCONNECTED with no retry posted. Otherwise both connections are reset, the state
            // becomes UNREGISTERED, and a RetryTask is posted at once.
            if (primaryReady) {
                primaryConnection.disconnect(false);
                if (secondaryConnection.isReady(false)) {
                    secondaryConnection.disconnect(false);
                } else {
                    secondaryConnection.reset();
                }

                registrationProtocol.setState(RegistrationState.DISCONNECTED);
            } else {
                primaryConnection.reset();
                secondaryConnection.reset();
                registrationProtocol.setState(RegistrationState.UNREGISTERED);
                RetryTask t = new RetryTask(registrationProtocol, 0);
                registrationProtocol.dispatcher.post(t);
            }
        }
    }
}
