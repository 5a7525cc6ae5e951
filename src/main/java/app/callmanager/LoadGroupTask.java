/*
 * Requests member presence for one group and records a pending request, which
 * GroupPresenceListener later looks up by gid. Before sending, it checks the manager state, the
 * connection and the group's stored entry. It reports a presence failure when the entry is
 * missing, has a negative server index, or the send fails; large groups get error 33 instead.
 */
package app.callmanager;

import tasks.Task;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.platform.PlatformLog;

public final class LoadGroupTask extends Task {
    public final CoreManager cm;
    public final GroupList.Entry group;

    public LoadGroupTask(CoreManager cm, GroupList.Entry group) {
        this.cm = cm;
        this.group = group;
    }

    @Override public final void run() {
        if (!cm.running || cm.config == null || cm.deviceStopping || group == null) {
            PlatformLog.debug0(2, "CM: Cannot getGroupMemberPresence when not running, stopping, with no config, or null group");
        } else if (cm.networkMonitor.updateConnectedState(false) == false) {
            cm.uiNotifier.reportError(19, null);
        } else {
            GroupList list = cm.groupList;
            // The stored entry, not the passed one, decides the large group and index handling,
            // and a null groupList counts as a missing entry.
            GroupList.Entry dbEntry = list != null ? list.getEntryByGid(group.id) : null;
            if (dbEntry == null) {
                cm.uiNotifier.notifyGroupMemberPresenceFailure(group.id);
            } else if (dbEntry.largeGroup) {
                cm.uiNotifier.reportError(33, "Large Group");
            } else {
                int listIndex = dbEntry.serverIndex;
                if (listIndex < 0) {
                    cm.uiNotifier.notifyGroupMemberPresenceFailure(group.id);
                } else {
                    PlatformLog.debug5(32, "CM: Load list for index=", listIndex, ", group name=", group.getFullyQualifiedName(), ", GID=", group.id);
                    // The member list is requested before the presence send, whether or not that
                    // send later succeeds.
                    cm.listController.requestList(group.id);

                    int version = cm.groupList.version;
                    // The server index is shifted by 3 before sending, so a group at index 0 is
                    // requested as list 3.
                    listIndex += 3;
                    int gid = group.id;
                    boolean sent = cm.ipModule.requestMemberPresence(version, listIndex, gid);

                    if (sent == false) {
                        cm.uiNotifier.notifyGroupMemberPresenceFailure(group.id);
                    } else {
                        GroupPresenceRequest pendingRequest = new GroupPresenceRequest();
                        // A pending request is recorded only after a successful send.
                        cm.pendingGroupFetches.put(group.id, pendingRequest);
                    }
                }
            }
        }
    }

}
