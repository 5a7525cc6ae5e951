/*
 * One timer class that serves three owners, chosen by kind. Kind 0 resends a call state's message,
 * kind 1 forwards re-registration expiry to the protocol's current state, and kind 2 posts a
 * missed-call notification for a history entry. Each constructor fixes kind, owner and payload,
 * and expired casts them back according to kind.
 */
package app.call;

import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceNotifier;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.PlatformService;

import java.util.Random;

import app.rp.state.RegistrationProtocol;
import callstate.CallStateName;

public final class PendingTimer extends PlatformService {
    public final Object owner;
    public final Object payload;
    public final int kind;

    public PendingTimer(ESChatManager chatManager, CallHistEntry entry) {
        kind = 2;
        this.owner = chatManager;
        this.payload = entry;
    }
    public PendingTimer(RegistrationProtocol protocol) {
        kind = 1;
        this.owner = protocol;
        this.payload = new Random();
        this.name = "ReRegTimer";
    }
    /**
     * The timer is named after the call id and the state at creation. That state is kept as
     * payload so it can be tested on expiry.
     */
    public PendingTimer(CallStateBase owner, CallStateName aName) {
        this.kind = 0;
        this.owner = owner;
        this.payload = aName;
        this.name = "CP[" + owner.processor.callId + "]: " + owner.getState() + ": ResendTimer";
    }
    @Override
    public final void expired() {
        switch (kind) {
            case 0: {
                CallStateBase owner = (CallStateBase) this.owner;
                CallController machine = owner.processor;
                PlatformLog.debug4(8, "CP[", machine.callId, "]: ", machine.currentState.getState(), ": ResendTimer expired");
                CallStateName timerState = (CallStateName)this.payload;
                // A timer that fires after the machine has left the state it was armed in only
                // logs; resend runs only while that state is still current.
                if (machine.currentState.getState() != timerState) {
                    PlatformLog.debug7(2, "CP[", machine.callId, "]: State changed before timer processed: ",
                            machine.currentState.getState(), " != ",
                            (CallStateName)payload,
                            ", ",
                            owner.getState());
                } else {
                    owner.resend();
                }
                break;
            }
            case 1: {
                RegistrationProtocol ems = (RegistrationProtocol)owner;
                ems.currentState.onReRegisterTimerExpired();
                break;
            }
            default: {
                ServiceNotifier notifier = ((ESChatManager) owner).service.notifier;
                // Without a notifier, the missed call gets no notification.
                if (notifier != null) {
                    notifier.missedCallNotify((CallHistEntry) payload);
                }
            }
        }
    }
}
