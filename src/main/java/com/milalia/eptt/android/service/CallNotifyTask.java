/*
 * A Runnable that hands one ActiveCall to a call-manager listener as a started, changed or removed
 * event, chosen by kind when the task runs.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import app.events2.CallStartedEvent;
import events.CallChangedEvent;
import events.CallRemovedEvent;

public final class CallNotifyTask implements Runnable {
    public final int kind;
    public final AppComponent target;
    public final ActiveCall call;

    public CallNotifyTask(
            final AppComponent escCallManager,
            final ActiveCall call,
            final int kind) {
        this.kind = kind;
        this.target = escCallManager;
        this.call = call;
    }

    @Override
    public final void run() {
        // kind 0 sends CallStartedEvent and 1 sends CallChangedEvent. Any other value, negatives
        // included, sends CallRemovedEvent.
        switch (kind) {
            case 0:
                ((CallManagerEventListener) target).dispatchEvent(new CallStartedEvent(call));
                return;
            case 1:
                ((CallManagerEventListener) target).dispatchEvent(new CallChangedEvent(call));
                return;
            default:
                ((CallManagerEventListener) target).dispatchEvent(new CallRemovedEvent(call));
                return;
        }
    }
}
