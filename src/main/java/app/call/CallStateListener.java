package app.call;

import app.listcontrol.ListObserver;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;

/**
 * One call's view of the list cache (registered with the call's list controller for the call's
 * whole life). Contact and group lists replace the call's copies. The member list of the call's
 * own group gives the call its participants, one per member in list order (the order the
 * server's notify states follow), with the local user joined at myIndex (added at the end when not
 * on the list); the call then runs its
 * pending updates. A member list that cannot be had lets the call go on with the local user
 * alone, as a large group does.
 */
public final class CallStateListener implements ListObserver {
    public final CallInstance call;

    public CallStateListener(CallInstance call) {
        this.call = call;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onListError(int error, int type, int id) {
        CallInstance c = this.call;
        AdhocInvite cd = c.callData;
        if (type != List.TYPE_GROUP_MEMBERS || cd == null || !cd.isGroup || cd.groupId != id || cd.participants != null) {
            return;
        }
        PlatformLog.debug4(2, "CI[", c.instanceId, "]: member list of gid=", id, " not available, error=" + error);
        c.initGroupCall(id, cd.title);
        cd.historyEntry.mobileOriginated |= cd.outgoing;
        c.doPendingUpdates();
    }

    @Override
    public void onListLoaded(List list) {
        CallInstance c = this.call;
        if (list.type == List.TYPE_CONTACTS) {
            c.contacts = (ContactList) list;
            return;
        }
        if (list.type == List.TYPE_GROUPS) {
            c.groups = (GroupList) list;
            return;
        }
        AdhocInvite cd = c.callData;
        // Only the member list of this call's own group, in a group call that keeps one.
        if (cd == null || !cd.isGroup || cd.largeGroup || cd.groupId != list.id) {
            return;
        }
        GroupMemberList members = (GroupMemberList) list;
        cd.memberList = members;
        c.groupMembers = members;
        PlatformLog.debug5(8, "CI[", c.instanceId, "]: member list gid=", list.id, ", version=", list.version);
        // The member list names the call (as CallListListener, the first commit's list observer,
        // does: an outgoing group call has no title before it). A call without a history entry yet
        // gets it (and its title) as any group call does, mobile-originated as CallListListener
        // marks it when this user set the call up (outgoing); the participants then follow the list.
        cd.title = list.name;
        if (cd.historyEntry == null) {
            c.initGroupCall(cd.groupId, cd.title);
            cd.historyEntry.mobileOriginated |= cd.outgoing;
        } else {
            // An entry made before the list came (onListError: no list file yet, the call's title
            // still unset) takes the list's name too, as CallListListener's entry mirrors the title.
            cd.historyEntry.groupName = cd.title;
        }
        int count = members.entries.length;
        Participant[] participants = new Participant[count];
        cd.myIndex = -1;
        for (int i = 0; i < count; i++) {
            GroupMemberList.Entry entry = (GroupMemberList.Entry) members.entries[i];
            Participant p = new Participant();
            p.index = i;
            p.userId = entry.userId;
            p.name = entry.username;
            p.firstName = entry.firstName;
            p.lastName = entry.lastName;
            p.listenOnly = entry.listenOnly;
            if (entry.userId == c.localUserId) {
                p.state = Participant.State.JOINED;
                cd.myIndex = i;
            } else {
                p.state = Participant.State.UNKNOWN;
            }
            // The member who started the call is the history entry's originator, as in
            // CallListListener (the recents row and the playback's talker name read it).
            if (cd.originatorId > 0 && entry.userId == cd.originatorId) {
                cd.historyEntry.originator = new CallHistEntry.Participant(p.userId, p.name, p.firstName, p.lastName);
            }
            participants[i] = p;
        }
        // A user who is not on the member list is added at its end, as CallListListener does.
        if (cd.myIndex == -1) {
            Participant self = new Participant();
            self.index = count;
            self.userId = c.localUserId;
            self.name = c.localUsername;
            self.firstName = c.localFirstName;
            self.lastName = c.localLastName;
            self.state = Participant.State.JOINED;
            participants = java.util.Arrays.copyOf(participants, count + 1);
            participants[count] = self;
            cd.myIndex = count;
        }
        cd.participants = participants;
        c.doPendingUpdates();
    }
}
