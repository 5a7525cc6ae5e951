/*
 * Turns an integer event type into a call event for the delegate's active call and hands it to the
 * delegate's callEventListener when run. Types 0 to 4 give floor idle, emergency cancel, floor
 * revoke, emergency error and floor deny, and any other value gives participants updated.
 */
package com.milalia.eptt.android.service;

import delegates.EventDelegate;
import app.events2.EmergencyCancelEvent;
import app.events2.EmergencyErrorEvent;
import app.events2.FloorDenyEvent;
import app.events2.FloorIdleEvent;
import app.events2.FloorRevokeEvent;
import app.events2.ParticipantsUpdatedEvent;

public final class CallEventTask implements Runnable {

    /**
     * activeCall is read only when the task runs, so the event carries whatever call the delegate
     * holds at that moment, not the one it held when the task was created.
     */
    public final EventDelegate target;
    public final int eventType;

    public CallEventTask(EventDelegate d, int eventType) {
        this.eventType = eventType;
        this.target = d;
    }

    @Override
    public void run() {
        switch (eventType) {
            case 0: {
                FloorIdleEvent event = new FloorIdleEvent(target.activeCall);
                target.callEventListener.dispatchEvent(event);
                return;
            }

            case 1: {
                EmergencyCancelEvent event = new EmergencyCancelEvent(target.activeCall);
                target.callEventListener.dispatchEvent(event);
                return;
            }

            case 2: {
                FloorRevokeEvent event = new FloorRevokeEvent(target.activeCall);
                target.callEventListener.dispatchEvent(event);
                return;
            }

            case 3: {
                EmergencyErrorEvent event = new EmergencyErrorEvent(target.activeCall);
                target.callEventListener.dispatchEvent(event);
                return;
            }

            case 4: {
                FloorDenyEvent event = new FloorDenyEvent(target.activeCall);
                target.callEventListener.dispatchEvent(event);
                return;
            }

            // Every value outside 0 to 4, including negatives, falls here.
            default: {
                ParticipantsUpdatedEvent event = new ParticipantsUpdatedEvent(target.activeCall);
                target.callEventListener.dispatchEvent(event);
                return;
            }
        }

    }

}
