/*
 * Holds one participant change with its flags and reason, and passes it to
 * delegate.notifyParticipant when run, so the notification can be queued for another thread.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.core.common.Participant;

import delegates.EventDelegate;

public final class ParticipantEventTask implements Runnable {

    public final boolean isAdhoc;
    public final boolean isOriginator;
    public final boolean isEmergency;
    public final Participant participant;
    public final String reason;
    public final EventDelegate delegate;

    /**
     * After the delegate, the arguments are in the same order that notifyParticipant takes them.
     */
    public ParticipantEventTask(
            EventDelegate delegate,
            Participant participants,
            boolean isEmergency,
            String reason,
            boolean isAdhoc,
            boolean isOriginator) {

        this.delegate = delegate;
        this.participant = participants;
        this.isAdhoc = isAdhoc;
        this.isOriginator = isOriginator;
        this.isEmergency = isEmergency;
        this.reason = reason;
    }

    @Override
    public void run() {
        delegate.notifyParticipant(participant, isEmergency, reason, isAdhoc, isOriginator);
    }

}
