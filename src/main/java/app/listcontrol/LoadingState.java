/*
 * The list controller state (id 1) that handles the result of reading a stored list file.
 * onFileLoaded parses the bytes with the store's codec for currentType, rejects a missing or
 * mismatched list, and otherwise installs it as a fetched list would be. From data version 5, a
 * member list lacking user ids is deleted and fetched again unless its group qualifies. Every
 * outcome resets currentType and currentId to -1, returns to state 0 and calls processNext.
 */
package app.listcontrol;

import app.call.dispatch.CallEventDispatcher;
import app.injection.TextHelpers;
import app.support.BaseState;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;

public final class LoadingState extends BaseState {
    public final GroupStore store;

    public LoadingState(GroupStore groupStore) {
        this.store = groupStore;
    }

    @Override // app.support.BaseState
    public final int getStateId() {
        return 1;
    }

    @Override // app.support.BaseState
    public final void onDatabaseError(int error, String message) {
        PlatformLog.debug3(1, "LC: LoadState Error: ", Integer.valueOf(error), ": ", message);
        GroupStore groupStore = this.store;
        // A read error is handled like an unparseable file: the pending fetch is cleared and
        // listeners are notified with code 0.
        groupStore.clearPendingFetch(groupStore.currentType, groupStore.currentId);
        groupStore.notifyListeners(groupStore.currentType, groupStore.currentId, 0);
        groupStore.currentType = -1;
        groupStore.currentId = -1;
        groupStore.setState(0);
        groupStore.processNext();
    }

    @Override // app.support.BaseState
    public final void onFileLoaded(byte[] data) {
        GroupStore groupStore = this.store;
        // The bytes are decoded with the platform default charset.
        List parseListFile = groupStore.codec.parseListFile(new String(data), groupStore.currentType);
        if (parseListFile == null) {
            groupStore.clearPendingFetch(groupStore.currentType, groupStore.currentId);
            groupStore.notifyListeners(groupStore.currentType, groupStore.currentId, 0);
            groupStore.currentType = -1;
            groupStore.currentId = -1;
            groupStore.setState(0);
            groupStore.processNext();
            return;
        }
        // A list of the wrong type, or a member list for another group, is discarded without
        // clearing the pending fetch or notifying listeners.
        if (parseListFile.type != groupStore.currentType || (parseListFile.type == 3 && ((GroupMemberList) parseListFile).id != groupStore.currentId)) {
            Integer loadedType = Integer.valueOf(parseListFile.type);
            Integer expectedType = Integer.valueOf(groupStore.currentType);
            int gid = parseListFile.type;
            if (gid == 3) {
                gid = ((GroupMemberList) parseListFile).id;
            }
            Object loadedGid = Integer.valueOf(gid);
            Object expectedGid = Integer.valueOf(groupStore.currentId);
            PlatformLog.debug7(1, "LC: Got different list than we expected, type:", loadedType, "!=", expectedType, ", gid:", loadedGid, "!=", expectedGid);
            groupStore.currentType = -1;
            groupStore.currentId = -1;
            groupStore.setState(0);
            groupStore.processNext();
            return;
        }
        groupStore.clearPendingFetch(groupStore.currentType, groupStore.currentId);
        // Lists read from storage get dirtyState 0, unlike fetched ones, which FetchingState marks
        // 1.
        parseListFile.dirtyState = 0;
        PendingFetch pendingFetch = groupStore.findPendingFetch(groupStore.currentType, groupStore.currentId);
        // A queued network fetch is cancelled only when it asks for the version just loaded:
        // pending version 12 with file version 12 is removed, while file version 11 leaves the
        // fetch in place.
        if (pendingFetch != null && pendingFetch.version == parseListFile.version) {
            PlatformLog.debug5(8, "LC: Cancel fetchRequest for list ", Integer.valueOf(groupStore.currentType), ":", Integer.valueOf(groupStore.currentId), " because we loaded current version ", Integer.valueOf(parseListFile.version));
            groupStore.removeFetchRequest(groupStore.currentType, groupStore.currentId);
        }
        // listId starts as currentType and is replaced by the group id only for member lists, so
        // the final log shows 0 for contacts, 1 for groups, or the gid.
        int listId = groupStore.currentType;
        if (listId == 0 && (parseListFile instanceof ContactList)) {
            groupStore.contactList = (ContactList) parseListFile;
            // The stored list goes to the list's listeners, as a fetched one does
            groupStore.taskQueue.post(new ServiceEventTask(groupStore, 0, parseListFile));
        } else if (listId == 1 && (parseListFile instanceof GroupList)) {
            GroupList groupList = (GroupList) parseListFile;
            groupStore.groupList = groupList;
            groupList.updateGroupTypes();
            groupStore.refreshGroups();
            groupStore.groupList.sort();
            groupStore.taskQueue.post(new ServiceEventTask(groupStore, 0, groupList));
        } else {
            if (parseListFile.version == 0 && groupStore.dataVersion < 5) {
                PlatformLog.debug1(2, "LC: List is bad. Fix it. version==0, id=", groupStore.currentId);
                parseListFile.version = 1;
            }
            GroupMemberList groupMemberList = (GroupMemberList) parseListFile;
            listId = groupMemberList.id;
            if (groupStore.dataVersion >= 5) {
                // From data version 5, a member list whose first entry has userId 0 is applied
                // only when the group list entry for its gid has initiateType 3; a list with no
                // first entry is applied.
                GroupMemberList.Entry entry = groupMemberList.getEntry(0);
                if (entry == null || entry.userId != 0) {
                    groupStore.applyGroupMembers(groupMemberList);
                } else {
                    GroupList groupList2 = groupStore.groupList;
                    GroupList.Entry entryByGid = groupList2 != null ? groupList2.getEntryByGid(listId) : null;
                    if (entryByGid != null && entryByGid.initiateType == 3) {
                        groupStore.applyGroupMembers(groupMemberList);
                    } else {
                        // Otherwise the stored file is deleted, ignoring any failure, then
                        // resetList(3, gid) runs and a fresh member list fetch for this gid is
                        // requested.
                        PlatformLog.debug2(2, "LC: No UserIDs in group member list, gid=", Integer.valueOf(listId), ". Dump and re-fetch");
                        StringBuilder sb = new StringBuilder();
                        int memberListId = parseListFile instanceof GroupMemberList ? groupMemberList.id : 0;
                        int listType = parseListFile.type;
                        String fileName = TextHelpers.buildWith(sb, listType == 0 ? "contacts" : listType == 1 ? "groups" : TextHelpers.concatIntString(memberListId, "members-"), ".txt");
                        CallEventDispatcher callEventDispatcher = groupStore.dispatcher;
                        try {
                            groupStore.appContext.chatService.deleteFile(fileName);
                        } catch (Exception e) {
                            // Failures to delete the stale file are ignored
                        }
                        groupStore.resetList(3, listId);
                        groupStore.requestFetch(3, listId);
                    }
                }
            } else {
                // Data older than version 5 skips the user id check entirely.
                groupStore.applyGroupMembers(groupMemberList);
            }
        }
        Object sensitiveName = PlatformLog.beSensitive(parseListFile.name);
        Integer listIdValue = Integer.valueOf(listId);
        Integer version = Integer.valueOf(parseListFile.version);
        PlatformLog.debug5(32, "LC: ListData: ", sensitiveName, "(", listIdValue, "), version=", version);
        groupStore.currentType = -1;
        groupStore.currentId = -1;
        groupStore.setState(0);
        groupStore.processNext();
    }
}
