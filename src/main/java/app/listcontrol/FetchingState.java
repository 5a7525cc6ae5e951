/*
 * The list controller state (id 3) that waits for a network list fetch to finish. onListFetched
 * checks the list against the store's currentType and, for member lists (type 3), currentId. It
 * then installs the list as the contact list, the group list or a group's member list, and
 * notifies listeners through queued ServiceEventTasks. onFetchError drops the matching request and
 * passes a mapped error code to the listeners. Both paths end by setting currentType and currentId
 * to -1, returning to state 0 and calling processNext.
 */
package app.listcontrol;

import app.support.BaseState;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;

import java.util.Iterator;
import java.util.Vector;

public final class FetchingState extends BaseState {
    public final GroupStore store;

    public FetchingState(GroupStore groupStore) {
        this.store = groupStore;
    }

    @Override // app.support.BaseState
    public final int getStateId() {
        return 3;
    }

    @Override // app.support.BaseState
    public final void onFetchError(int error, String message) {
        PendingFetch pendingFetch;
        PlatformLog.debug3(1, "LC: FetchError: ", Integer.valueOf(error), ": ", message);
        GroupStore groupStore = this.store;
        int processorState = groupStore.processor.state;
        // While the transaction processor is in state 2 or 3, the error is not reported to
        // listeners, but the store still returns to idle below.
        if (processorState == 3 || processorState == 2) {
            PlatformLog.debug0(2, "LC: TP pausing or paused in fetch error. ignore and wait for unpause");
        } else {
            boolean removedRequest = groupStore.removeFetchRequest(groupStore.currentType, groupStore.currentId);
            int type = groupStore.currentType;
            int id = groupStore.currentId;
            Vector pendingFetches = groupStore.pendingFetches;
            Iterator it = pendingFetches.iterator();
            while (true) {
                if (it.hasNext()) {
                    PendingFetch candidate = (PendingFetch) it.next();
                    // The same matching rule is used in both loops: the type must be equal, and
                    // only member lists (type 3) also compare the id, so a pending contacts or
                    // groups entry matches whatever its id.
                    if (candidate.type == type && (type != 3 || candidate.id == id)) {
                        pendingFetch = candidate;
                        break;
                    }
                } else {
                    pendingFetch = null;
                    break;
                }
            }
            // Listeners hear of the error only if a pending fetch for this list exists, or if the
            // error is 2 and removeFetchRequest returned true.
            if (pendingFetch != null || (error == 2 && removedRequest)) {
                int currentType = groupStore.currentType;
                int currentId = groupStore.currentId;
                Iterator it2 = pendingFetches.iterator();
                while (it2.hasNext()) {
                    PendingFetch candidate = (PendingFetch) it2.next();
                    if (candidate.type == currentType && (currentType != 3 || candidate.id == currentId)) {
                        // Removing through the Vector invalidates the iterator, so the loop breaks
                        // at once; only the first matching entry is dropped.
                        pendingFetches.remove(candidate);
                        break;
                    }
                }
                // Error mapping for listeners: 1 becomes 0, 2 becomes 4, and every other code
                // becomes 3; for example a fetch error 5 reaches onListError as 3.
                int listError = 3;
                if (error == 1) {
                    listError = 0;
                } else if (error == 2) {
                    listError = 4;
                }
                Iterator it3 = groupStore.listeners.iterator();
                while (it3.hasNext()) {
                    ListObserver listObserver = (ListObserver) it3.next();
                    listObserver.onListError(listError, groupStore.currentType, groupStore.currentId);
                }
            }
        }
        // Reached on every path, including the ignored-while-paused one, so the store never stays
        // in the fetching state after an error.
        groupStore.currentType = -1;
        groupStore.currentId = -1;
        groupStore.setState(0);
        groupStore.processNext();
    }

    @Override // app.support.BaseState
    public final void onListFetched(List list) {
        int listId;
        boolean refreshGroups;
        String name = list.name;
        GroupStore groupStore = this.store;
        PlatformLog.debug7(32, "LC: FetchState listFetched: ", name, " (", Integer.valueOf(groupStore.currentType), ":", Integer.valueOf(groupStore.currentId), "), version=", Integer.valueOf(list.version));
        int type = list.type;
        int currentType = groupStore.currentType;
        // A mismatch is only logged; the list is dropped and the store still resets to idle below.
        if (type != currentType) {
            PlatformLog.debug3(2, "LC: Warning fetch list type does not match currentType: ", Integer.valueOf(type), " != ", Integer.valueOf(groupStore.currentType));
        } else if (type == 3 && (listId = ((GroupMemberList) list).id) != groupStore.currentId) {
            PlatformLog.debug3(2, "LC: Warning fetch list id does not match currentGid: ", Integer.valueOf(listId), " != ", Integer.valueOf(groupStore.currentId));
        } else {
            groupStore.removeFetchRequest(currentType, groupStore.currentId);
            groupStore.requestFetch(groupStore.currentType, groupStore.currentId);
            list.dirtyState = 1;
            if (groupStore.currentType == 0 && (list instanceof ContactList)) {
                groupStore.contactList = (ContactList) list;
                // The fetched list goes to the list's listeners (the core and the call manager)
                groupStore.taskQueue.post(new ServiceEventTask(groupStore, 0, list));
                // Groups are only refreshed here when no group list request is queued
                Iterator it = groupStore.requestQueue.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (((PendingFetch) it.next()).type == 1) {
                            refreshGroups = false;
                            break;
                        }
                    } else {
                        // This branch is reached only after the whole queue was scanned; a true
                        // result from refreshGroups() then requests a group list fetch with id 0.
                        refreshGroups = groupStore.refreshGroups();
                        break;
                    }
                }
                if (refreshGroups) {
                    groupStore.requestFetch(1, 0);
                }
            } else if (groupStore.currentType == 1 && (list instanceof GroupList)) {
                GroupList groupList = (GroupList) list;
                groupStore.groupList = groupList;
                groupList.updateGroupTypes();
                // Sorting happens before the notification is posted, so listeners receive the
                // sorted group list.
                groupStore.refreshGroups();
                groupStore.groupList.sort();
                groupStore.taskQueue.post(new ServiceEventTask(groupStore, 0, groupList));
            } else {
                // A version of 0 is raised to 1 only for data older than version 5: dataVersion 4
                // with version 0 gives version 1, while dataVersion 5 leaves 0.
                if (list.version == 0 && groupStore.dataVersion < 5) {
                    PlatformLog.debug1(2, "LC: List is bad. Fix it. version==0, id=", groupStore.currentId);
                    list.version = 1;
                }
                GroupMemberList groupMemberList = (GroupMemberList) list;
                GroupMemberList findMemberList = groupStore.getMemberList(groupMemberList.id);
                if (findMemberList != null) {
                    int memberListId = findMemberList.id;
                    // Pending removals matching the id of the member list already held for this
                    // group are dropped before the new members are applied.
                    groupStore.pendingRemovals.removeIf(new MemberIdPredicate(memberListId));
                }
                groupStore.applyGroupMembers(groupMemberList);
            }
        }
        groupStore.currentType = -1;
        groupStore.currentId = -1;
        groupStore.setState(0);
        groupStore.processNext();
    }
}
