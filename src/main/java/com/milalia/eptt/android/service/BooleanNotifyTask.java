/*
 * A Runnable that carries an event id, a status and a boolean to a call-manager listener and
 * delivers them as one GroupCallCanceled event when run. Both constructors fill the same four
 * final fields. The Object overload casts its argument to AppComponent, so a wrong type fails with
 * ClassCastException when the task is built, not when it runs.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import app.events2.GroupCallCanceled;

public final class BooleanNotifyTask implements Runnable {

    public final AppComponent target;
    public final int eventId;
    public final int status;
    public final boolean flag;

    public BooleanNotifyTask(
            final AppComponent callManagerEventListener,
            final int eventId,
            final int status,
            final boolean flag) {
        this.target = callManagerEventListener;
        this.eventId = eventId;
        this.status = status;
        this.flag = flag;
    }

    /**
     * For callers that hold the listener untyped (CallEventDispatcher's listener snapshot): the
     * listener must be an AppComponent (a CallManagerEventListener).
     */
    public BooleanNotifyTask(
            final Object callManagerEventListener,
            final int eventId,
            final int status,
            final boolean flag) {
        this((AppComponent) callManagerEventListener, eventId, status, flag);
    }

    /**
     * The cast to CallManagerEventListener happens only here, so a target that is an AppComponent
     * but not a listener fails on whichever thread runs the task.
     */
    @Override
    public final void run() {
        ((CallManagerEventListener) this.target).dispatchEvent(new GroupCallCanceled(eventId, status, flag));
    }
}
