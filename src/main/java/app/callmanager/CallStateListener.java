/*
 * Watches one transport for the core: a disconnect forces re-registration and error codes are
 * ignored. Packet events change the session state only while this transport is still the core's
 * current stp instance, BUSY to 7 and IDLE to 4.
 */
package app.callmanager;

import app.signaling.ConnectionListener;
import app.signaling.Transport;
import stp.CallEvent2;

public final class CallStateListener implements ConnectionListener {
    public final CoreManager owner;
    public final Transport expectedCall;

    public CallStateListener(CoreManager owner, Transport expectedCall) {
        this.owner = owner;
        this.expectedCall = expectedCall;
    }

    @Override
    public void onDisconnected() {
        owner.registrationModule.forceReRegister();
    }

    @Override
    public void onErrorCode(int errorCode) {
        // noop
    }

    @Override
    public void onPacket(CallEvent2 s) {
        CoreManager cm = owner;

        if (expectedCall == cm.stpInstance) {
            if(s == CallEvent2.BUSY) {
                cm.setSessionState(7);
            } else if (s == CallEvent2.IDLE) {
                cm.setSessionState(4);
            }
        }
    }

}
