package app.call;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.Participant;

/**
 * The data of one call, from the invite the call manager sends (or receives) to the end of the
 * call: who takes part, which group it is on, the local user's slot, its emergency state and the
 * call-history entry it will leave. The call manager keeps pending invites in inviteCalls until
 * the server answers; CallInstance holds the call's data as callData. Plain fields, filled by the
 * code that builds the invite and updated by the call's indications.
 */
public final class AdhocInvite {
    /** Everyone in the call; the local user sits at myIndex. */
    public Participant[] participants;
    /** The local user's slot in participants. */
    public int myIndex;
    public int originatorId;
    public int ownerId;
    /** The server's id of this adhoc call; calls are found by it before protocol 13. */
    public int adhocId;
    /** The local user's participant id in this call; calls are found by it from protocol 13 on. */
    public int participantId;
    public String title;
    public CallHistEntry historyEntry;

    public boolean isGroup;
    public int groupId;
    public boolean largeGroup;
    public boolean listenOnly;
    public boolean rxMessages;
    /** A group call whose participants follow the group's member list. */
    public boolean listBased;
    public GroupMemberList memberList;
    public boolean fetchingList;
    public boolean listSyncDisabled;
    /** The call is on the group isolated by per-channel isolation. */
    public boolean isolated;

    public boolean adhoc;
    public boolean outgoing;
    public boolean reinvite;
    public boolean mtSetup;
    public boolean isDirect;
    public int inviteType;
    public int priority;

    public boolean emergency;
    public boolean emergencyRequested;
    public boolean emergencyPending;
    public boolean emergencyActive;
    public boolean emergencyFlag;
    public boolean marked;

    /** The call is up: CallInstance.changeState sets it in the connected state (3) and clears it in the others. */
    public boolean active;
    /** The local user holds the floor. */
    public boolean talking;
    /** Another participant holds the floor. */
    public boolean taken;

    /** Sequence number of the setup request; the transaction id the send returned (negative: not sent). */
    public int sequence;
    public int transactionId = -1;
    public int sendResult;

    @Override
    public String toString() {
        return "AdhocInvite(title=" + title + ", group=" + isGroup + ", gid=" + groupId + ", adhoc=" + adhoc
                + ", outgoing=" + outgoing + ", emergency=" + emergency + ", tid=" + transactionId + ", participants="
                + (participants != null ? participants.length : 0) + ")";
    }
}
