/*
 * Runs one of three call actions on the host EventDelegate's active call, picked by kind. Kind 0
 * reports a dropped call: it gathers the call's participants, builds a CallEndedEvent and hands it
 * to the host's CallEventListener, then tells the listener the call ended. Kind 1 passes the CDR
 * id to the host. Any other kind dispatches a CallStateChangedEvent. Host, CDR id and kind are
 * fixed when the task is built.
 */
package com.milalia.eptt.android.service;

import kotlin.jvm.internal.Intrinsics;
import delegates.EventDelegate;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;
import app.events2.CallEndedEvent;
import app.events2.CallStateChangedEvent;
import app.core.CachedCallUseCase;

import java.util.ArrayList;
import java.util.List;

public final class CallDropTask implements Runnable {
    /**
     * Chooses the branch in run: 0 for a dropped call, 1 for CDR handling, and any other value for
     * a state change.
     */
    public final int kind;
    public final EventDelegate host;
    public final int cdrId;

    public CallDropTask(EventDelegate host, int cdrId, int kind) {
        this.kind = kind;
        this.host = host;
        this.cdrId = cdrId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                EventDelegate delegate = host;
                ActiveCall currCall = delegate.activeCall;
                boolean isAdhoc = currCall.callSession.isAdhocCall();
                int cdrId = this.cdrId;
                Debugger.v("CEL", "dropped CDR=" + cdrId + " isMO=" + isAdhoc);
                // Stays empty when getParticipants returns null, so the event always gets a
                // non-null list.
                List<Participant> earlyParticipantsList = new ArrayList<>();
                Participant[] participants = currCall.getParticipants();
                if (participants != null) {
                    // Leave out participants whose user id equals the excluded one
                    List<Participant> filtered = new ArrayList<>();
                    for (Participant it : participants) {
                        // A null entry maps to a null id, and areEqual treats two nulls as equal,
                        // so null entries are kept unless CachedCallUseCase.defaultUserId is
                        // itself null.
                        Integer userId = (it != null) ? Integer.valueOf(it.userId) : null;
                        if (!Intrinsics.areEqual(userId, CachedCallUseCase.defaultUserId)) {
                            filtered.add(it);
                        }
                    }
                    kotlin.collections.CollectionsKt.toCollection(filtered, earlyParticipantsList);
                }

                // The last argument is the value stored in participantsByCallId under this call's
                // sort key, cast to Long.
                CallEndedEvent event = new CallEndedEvent(currCall, false, 12, cdrId,
                        currCall.callSession.getCallPriority(), currCall.callSession.isAdhocCall(),
                        currCall.callSession.isGroupCall(), earlyParticipantsList, currCall.isActive(),
                        (Long) delegate.callEventListener.participantsByCallId.get(currCall.getSortKey()));

                CallEventListener listener = delegate.callEventListener;
                listener.dispatchEvent(event);
                listener.onCallEnd(currCall);
            }
            case 1 -> host.handleCdr(cdrId);
            // Catches every kind other than 0 and 1, for example 2 or -1.
            default -> {
                EventDelegate delegate = host;
                ActiveCall currCall = delegate.activeCall;
                int cdrId = this.cdrId;
                CallStateChangedEvent event = new CallStateChangedEvent(currCall, cdrId);
                delegate.callEventListener.dispatchEvent(event);
            }
        }
    }
}
