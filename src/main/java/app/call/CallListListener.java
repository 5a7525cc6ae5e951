/*
 * Feeds list results and list errors into one CallInstance. Contact lists replace cs.contacts and
 * replay an adhoc invite that was parked while the list was missing. Group lists update the call's
 * title and may turn it into a large-group call. A member list for the call's own group rebuilds
 * callData.participants and a fresh call history entry. List errors for that group either fall
 * back to a large-group call or pass a made-up empty member list through onListLoaded.
 */
package app.call;

import app.listcontrol.ListObserver;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;

import callstate.CallStateName;

public final class CallListListener implements ListObserver {

    public final CallInstance callSession;

    public CallListListener(CallInstance callSession) {

        this.callSession = callSession;
    }

    /**
     * Called when a list request fails.
     *
     * @param status   the operation status
     * @param language id (contacts/groups) of the list request
     * @param id       the group id associated with the list request.
     *                 If not positive, it is ignored.
     */
    @Override
    public final void onListError(int status, int language, int id) {

        CallInstance cs = callSession;

        // Only list kind 3 for the group this call is waiting on is handled, and every other error
        // is ignored.
        if (language == 3) {

            AdhocInvite ai = cs.callData;

            if (ai != null && id > 0 && id == ai.groupId) {

                int gid = id;

                GroupList.Entry entry = null;

                if (cs.groups != null)
                    entry = cs.groups.getEntryByGid(gid);

                // Status 4 builds the call as a large group, using the group-list name or Unknown
                // when the group list lacks the gid.
                if (status == 4) {  // large group
                    PlatformLog.debug3(2, "CI[", cs.instanceId, "]: LCO: Failed to fetch call list, large group, gid=", gid);

                    String groupName = entry != null ? entry.name : "Unknown";
                    cs.initGroupCall(gid, groupName);

                    // otherwise wait for the server to get back to us.
                    if ((!cs.callData.outgoing && cs.callProcessor.currentState.getState() == CallStateName.CONNECTED) || cs.callRequested)
                        cs.doPendingUpdates();
                    else
                        PlatformLog.debug2(2, "CI[", cs.instanceId, "]: waiting for server, don't call doPendingUpdates");

                } else if (status == 0
                        || status == 1
                        || status == 3
                ) {
                    PlatformLog.debug5(2, "CI[", cs.instanceId, "]: LCO: asyncStatusInd: Fail to fetch call list: ", gid, ", status=", status);

                    // We'll fake a list here.
                    GroupMemberList groupMemberList = new GroupMemberList();
                    // The made-up list carries only an id, a name and a dirtyState of 0, with no
                    // members, and onListLoaded handles it exactly as it would a fetched list.
                    groupMemberList.id = gid;

                    groupMemberList.name = entry != null ? entry.name : "Unknown";

                    groupMemberList.dirtyState = 0;
                    onListLoaded(groupMemberList);
                }
            }
        }
    }

    /**
     * Called when list data arrives.
     *
     * @param list the new list
     */
    @Override
    public final void onListLoaded(List list) {

        CallInstance cs = callSession;

        // For group member lists, the list may be for some other group.

        int gid = -1;
        // gid stays -1 when there is no callData, so any branch below that requires gid > 0 also
        // has a non-null ai.
        AdhocInvite ai = cs.callData;
        if (ai != null)
            gid = ai.groupId;

        int version = list.version;

        PlatformLog.debug5(64, "CI[", cs.instanceId, "]: ListData: ", PlatformLog.beSensitive(list.name), ", callWaitList=", gid);

        if (list.type == 0) { // contact list

            // The contact list replaces the instance's copy on every arrival, whether or not an
            // invite is waiting.
            cs.contacts = (ContactList) list;

            if (cs.pendingInviteIds != null) {

                PlatformLog.debug2(8, "CI[", cs.instanceId, "]: reprocess invite");
                // The parked invite is copied out and its fields cleared before inviteAdhoc runs,
                // so a later contact list does not replay it. The stored pendingInviteVersion goes
                // in as the transaction id argument and the new list's version as the list
                // version.
                int pTransactionId = cs.pendingInviteVersion;
                int[] contactIds = cs.pendingInviteIds;
                int originatorId = cs.pendingInviteOriginator;
                boolean emergency = cs.pendingInviteSilent;
                boolean reinvite = cs.pendingInviteReinvite;

                cs.pendingInviteVersion = 0;
                cs.pendingInviteIds = null;
                cs.pendingInviteOriginator = -1;
                cs.pendingInviteSilent = false;
                cs.pendingInviteReinvite = false;

                cs.inviteAdhoc(reinvite, pTransactionId, originatorId,
                        list.version, contactIds,
                        null,
                        null,
                        emergency);

                cs.doPendingUpdates();
            }
        } else if (list.type == 1) {  // group list

            cs.groups = (GroupList) list;

            // Only group calls with a positive gid take their title and large-group flag from the
            // group list.
            if (ai != null && ai.isGroup && gid > 0) {

                GroupList.Entry entry = cs.groups.getEntryByGid(gid);

                if (entry != null) {
                    ai.title = entry.name;

                    if (ai.historyEntry != null)
                        ai.historyEntry.groupName = ai.title;

                    // We need to change a non-largegroup
                    // callWaitData to be largeGroup.
                    if (entry.largeGroup && !ai.largeGroup) {

                        PlatformLog.debug2(8, "CI[", cs.instanceId, "]: convert to large group call");

                        ai.largeGroup = true;

                        // Participants and the history entry are created here only when one of
                        // them is still missing, and an existing participant list is kept.
                        if (ai.participants == null || ai.historyEntry == null)
                            cs.initGroupCall(gid, entry.name);

                        if ((!cs.callData.outgoing && cs.callProcessor.currentState.getState() == CallStateName.CONNECTED) ||
                                cs.callRequested) {
                            // Pending updates run only for an incoming call that is already
                            // CONNECTED or when callRequested is set, the same test used after
                            // every participant change in this class.
                            cs.doPendingUpdates();
                        }
                    }
                }
            }
        } else if (gid > 0 && ((GroupMemberList) list).id == gid) {

            CallStateName pState = cs.callProcessor.currentState.getState();

            // the requested callListData is no longer needed.
            if (pState == CallStateName.STOPPED
                    || pState == CallStateName.BYE
                    || pState == CallStateName.CANCEL) {
                PlatformLog.debug3(32, "CI[", cs.instanceId, "]: CallProc state invalid for listData, drop it. state=", pState);
                return;
            }

            // A repeat of the same group id and version is dropped only when participants were
            // already built; otherwise it is processed again.
            if (cs.groupMembers != null &&
                    cs.groupMembers.id == gid &&
                    cs.groupMembers.version == version) {
                PlatformLog.debug7(2, "CI[", cs.instanceId, "]: ListData. Got same list ", gid, " and version ", version, ". Drop this one? ", ai.participants != null);

                if (ai.participants != null)
                    return;
            }

            cs.groupMembers = (GroupMemberList) list;
            // Lists of type 2 are stored as groupMembers but build no participants.
            if (list.type == 2)
                return;

            // Always set name
            ai.title = list.name;

            // -1 marks that the local user has not been found yet, and it is checked again after
            // the loop.
            ai.myIndex = -1;

            GroupMemberList ml = cs.groupMembers;
            int numMembers = ml.getEntryCount();

            // Check if this is a re-invite for a group call that we started.
            boolean jumpToConnect = false;
            // A re-invite counts as our own call only when originatorId is positive and equals the
            // local user id. It then sets mobileOriginated even for an incoming invite.
            if (ai.reinvite && (ai.originatorId > 0 && ai.originatorId == cs.localUserId)) {
                PlatformLog.debug2(8, "CI[", cs.instanceId, "]: This is a re-invite for a call I started.");
                jumpToConnect = true;
            }

            ai.historyEntry = new CallHistEntry();
            ai.historyEntry.callid = cs.callProcessor.txCallId;
            ai.historyEntry.timestamp = System.currentTimeMillis() / 1000;
            ai.historyEntry.callType = 1;
            ai.historyEntry.mobileOriginated = jumpToConnect || ai.outgoing;
            ai.historyEntry.missed = false;
            ai.historyEntry.groupId = gid;
            ai.historyEntry.groupName = ai.title;

            // Members fill slots 0 to numMembers-1 in iterator order, and each Participant.index
            // equals its slot.
            Participant[] parts = new Participant[numMembers];

            int i = 0;
            GroupMemberList.GroupMemberListIterator iterator = ml.iterator();
            while (iterator.hasNext()) {
                GroupMemberList.Entry mem = iterator.next();

                PlatformLog.debug7(32, "CI[", cs.instanceId, "]: adding ", i, ": ", mem.username, ", id=", mem.userId);
                int id = mem.userId;

                parts[i] = new Participant();
                parts[i].index = i;
                parts[i].name = mem.username;
                parts[i].userId = id;
                parts[i].firstName = mem.firstName;
                parts[i].lastName = mem.lastName;

                // Try to set 'myself' by comparing ids
                boolean selfEmergency = false;
                // Ids of 0 or below never match the local user, so such a member can never set
                // myIndex.
                if (id > 0 && id == cs.localUserId) {
                    if (cs.callData.emergency) {
                        PlatformLog.debug2(8, "CI[", cs.instanceId, "]: Setting myself in emergency state");
                        parts[i].isEmergency = true;
                        selfEmergency = true;
                    }
                    cs.callData.myIndex = i;
                    cs.callData.listenOnly = mem.listenOnly;
                }

                parts[i].state = 1;
                parts[i].listenOnly = mem.listenOnly;

                // Everyone except an emergency self keeps the isEmergency value of the same user
                // id in the previous participant list, or false when that user is absent.
                if (!selfEmergency) {

                    parts[i].isEmergency = false;

                    // carry over the emergency state from the previous participant list
                    if (cs.callData != null && cs.callData.participants != null) {
                        for (Participant p : cs.callData.participants) {
                            if (p.userId > 0 && p.userId == id) {
                                parts[i].isEmergency = p.isEmergency;
                                break;
                            }
                        }
                    }
                }

                // The originator gets state 2 and becomes the history entry's originator. The
                // historyEntry was created just above, so it is non-null here.
                if (cs.callData.originatorId > 0 && parts[i].userId == cs.callData.originatorId) {
                    PlatformLog.debug3(32, "CI[", cs.instanceId, "]: setting originator to be ", parts[i].name);
                    parts[i].state = 2;
                    cs.callData.historyEntry.originator = new CallHistEntry.Participant(parts[i].userId, parts[i].name, parts[i].firstName, parts[i].lastName);
                    cs.addCallHistParticipant(parts[i]);
                }

                i++;
            }

            // Example: a 3-member list without the local user gives a 4-slot array with self at
            // index 3 and state 2.
            if (cs.callData.myIndex == -1) {
                // add self to end of list
                PlatformLog.debug2(8, "CI[", cs.instanceId, "]: Add myself to group list");
                Participant[] parts2 = new Participant[numMembers + 1];
                for (i = 0; i < numMembers; i++)
                    parts2[i] = parts[i];
                parts2[i] = new Participant();
                parts2[i].index = i;
                parts2[i].name = cs.localUsername;
                parts2[i].userId = cs.localUserId;
                parts2[i].firstName = cs.localFirstName;
                parts2[i].lastName = cs.localLastName;
                parts2[i].state = 2;
                if (cs.callData.emergency) {
                    PlatformLog.debug2(8, "CI[", cs.instanceId, "]: Setting myself in emergency state");
                    parts2[i].isEmergency = true;
                }
                cs.callData.myIndex = i;
                parts = parts2;
            }

            // For MT SCOCLAPG set originator at index 0
            if (cs.callData.mtSetup && parts.length > 1 && parts[0].userId != cs.callData.originatorId) {
                // Only the first two entries swap places. myIndex is then set to 1 when the local
                // user is the entry now at index 1, and to 0 otherwise.
                PlatformLog.debug2(8, "CI[", cs.instanceId, "]: Swap list order for MT SCOCLAPG");
                Participant tmp = parts[0];
                parts[0] = parts[1];
                parts[0].index = 0;
                parts[1] = tmp;
                parts[1].index = 1;

                if (parts[1].userId == cs.localUserId)
                    cs.callData.myIndex = 1;
                else
                    cs.callData.myIndex = 0;
            }

            // The participant array is replaced as a whole, once every slot and myIndex are final.
            cs.callData.participants = parts;

            if ((!cs.callData.outgoing && cs.callProcessor.currentState.getState() == CallStateName.CONNECTED) || cs.callRequested) {
                cs.doPendingUpdates();
            } else {
                PlatformLog.debug2(2, "CI[", cs.instanceId, "]: waiting for server, don't call doPendingUpdates");
            }
        }
    }

    @Override
    public final void onStateChanged(int newState) {
    }
}
