/*
 * Derives facts about a call-history entry: its kind, whether it had two parties, which remote
 * participant a call back should reach, and whether it matches the first active call of the bound
 * chat service. The participant helpers chain together: getRemoteUserId and getTargetParticipant
 * go through getRemoteParticipant, which uses getOtherParticipant for two-party calls started on
 * this device. Checks against the live call read the shared ServiceBinder state and give up with
 * null when any link in that chain is missing.
 */
package app.talnedor.helpers;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CachedCallUseCase;
import app.injection.ServiceBinder;

/**
 * Call-history helpers: call kind checks, the remote participant and matching against the current call.
 */
public abstract class CallHistoryUtil {
    /**
     * Three-valued result. Null covers no service, no manager, no call array, no first call, an
     * unknown kind or any exception. TRUE or FALSE comes only from comparing against the call
     * returned by kotlin.collections.ArraysKt.G.
     */
    public static final Boolean matchesCurrentCallClassicMode(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        try {
            // Every link from the bound flag through the binder and chat manager to the
            // active-call array must be present; a missing one falls through to the final null.
            if (ServiceBinder.bound) {
                ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                if (chatServiceBinder != null) {
                    ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                    ActiveCall[] activeCalls = eSChatManager != null ? eSChatManager.callManager.getActiveCalls() : null;
                    if (activeCalls == null) {
                        return null;
                    }
                    // Only the first active call is compared; an empty array yields null.
                    ActiveCall firstOrNull = kotlin.collections.ArraysKt.firstOrNull(activeCalls);
                    if (firstOrNull == null) {
                        return null;
                    }
                    int kind = baseCallEntry.getKind();
                    // The originator's and the current speaker's user ids are boxed so that a
                    // missing one becomes null; two nulls count as equal, so an entry without an
                    // originator passes this step when nobody is speaking.
                    if (kind == 0) {
                        CallHistEntry.Participant originator = baseCallEntry.originator;
                        Integer originatorId = originator != null ? Integer.valueOf(originator.userId) : null;
                        Participant participant = firstOrNull.getSpeakingParticipant();
                        if (!Intrinsics.areEqual(originatorId, participant != null ? Integer.valueOf(participant.userId) : null)) {
                            return Boolean.FALSE;
                        }
                        Participant[] participants = firstOrNull.getParticipants();
                        // retryCount is compared as a participant count: retryCount 3 against a
                        // call with 3 participants gives TRUE, and a null participant array gives
                        // FALSE.
                        return Boolean.valueOf(participants != null && baseCallEntry.retryCount == participants.length);
                    }
                    if (kind != 1) {
                        return null;
                    }
                    // Kind 1 compares the entry's group id with the call session's active group
                    // id.
                    return Boolean.valueOf(baseCallEntry.groupId == firstOrNull.callSession.getActiveGroupId());
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Debugger.e("RCEXT", "matchesCurrentCallClassicMode: unable to check: ", e);
            return null;
        }
    }

    public static final boolean isIncomingCall(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        return baseCallEntry.getKind() == 0;
    }

    public static final boolean isOutgoingCall(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        return baseCallEntry.getKind() == 1;
    }

    public static final boolean isTwoParty(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        // This is the same retryCount field that matchesCurrentCallClassicMode compares with the
        // live participant count.
        return baseCallEntry.retryCount == 2;
    }

    /** An ad hoc (contact) call, not a group call: call type 0 (the ad hoc call tasks write 0, group calls 1). */
    public static final boolean isAdhocCall(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        return baseCallEntry.callType == 0;
    }

    /** A call between two parties only (the D-pad recents' name for isTwoParty). */
    public static final boolean isOneToOneCall(BaseCallEntry baseCallEntry) {
        return isTwoParty(baseCallEntry);
    }

    /** The party a call back reaches: the remote participant (see getRemoteParticipant). */
    public static final CallHistEntry.Participant getTargetParticipant(BaseCallEntry baseCallEntry) {
        return getRemoteParticipant(baseCallEntry);
    }

    public static final CallHistEntry.Participant getRemoteParticipant(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        // Two-party and started on this device gives the other party; started on this device with
        // another count gives null, as there is no single target; otherwise the originator is the
        // remote side.
        if (isTwoParty(baseCallEntry) && baseCallEntry.mobileOriginated) {
            return getOtherParticipant(baseCallEntry);
        }
        if (baseCallEntry.mobileOriginated) {
            return null;
        }
        return baseCallEntry.originator;
    }

    /**
     * The last participant whose user id differs from the local user's.
     */
    public static final CallHistEntry.Participant getOtherParticipant(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        CallHistEntry.Participant participant = null;
        // Scans every element without stopping, so with several non-local participants the last
        // one wins; a null element has a null id and is picked unless the cached default user id
        // is also null.
        if (baseCallEntry.participants != null) {
            for (CallHistEntry.Participant participant2 : baseCallEntry.participants) {
                if (!Intrinsics.areEqual(participant2 != null ? Integer.valueOf(participant2.userId) : null, CachedCallUseCase.defaultUserId)) {
                    participant = participant2;
                }
            }
        }
        return participant;
    }

    public static final int getRemoteUserId(BaseCallEntry baseCallEntry) {
        Intrinsics.checkNotNullParameter(baseCallEntry, "<this>");
        CallHistEntry.Participant remoteParticipant = getRemoteParticipant(baseCallEntry);
        // -1 stands for no remote participant.
        return remoteParticipant != null ? remoteParticipant.userId : -1;
    }
}
