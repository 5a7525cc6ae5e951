package com.milalia.eptt.android.common;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Sits between button sources that ask for debouncing and the service's listeners: a press is
 * passed on only when the button was up and a release only when it was down, so repeated or
 * stray edges from a source do not start or stop talking twice. stop() detaches it.
 */
public final class ButtonWatcher implements ChatHolder, EmergencyListener {
    private static final String TAG = "BW";
    private ChatHolder pttListener;
    private EmergencyListener emergencyListener;
    private boolean pttDown;
    private boolean emergencyDown;

    public ButtonWatcher(ChatHolder pttListener, EmergencyListener emergencyListener) {
        this.pttListener = pttListener;
        this.emergencyListener = emergencyListener;
    }

    @Override
    public synchronized void onPttDown() {
        if (pttDown) {
            Debugger.v(TAG, "PTT already down");
            return;
        }
        pttDown = true;
        if (pttListener != null) pttListener.onPttDown();
    }

    @Override
    public synchronized void onPttUp() {
        if (!pttDown) {
            Debugger.v(TAG, "PTT already up");
            return;
        }
        pttDown = false;
        if (pttListener != null) pttListener.onPttUp();
    }

    @Override
    public synchronized void onEmergencyDown() {
        if (emergencyDown) return;
        emergencyDown = true;
        if (emergencyListener != null) emergencyListener.onEmergencyDown();
    }

    @Override
    public synchronized void onEmergencyUp() {
        if (!emergencyDown) return;
        emergencyDown = false;
        if (emergencyListener != null) emergencyListener.onEmergencyUp();
    }

    /** No event is passed on after this. */
    public synchronized void stop() {
        Debugger.i(TAG, "stop");
        pttListener = null;
        emergencyListener = null;
    }
}
