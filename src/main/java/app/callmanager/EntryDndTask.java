/*
 * Applies a do-not-disturb (block) change to a contact or group entry. The run method checks that
 * the core is running and configured, that feature key 22 is on and a list manager exists, and
 * that the entry is a contact or a group. For a group it resolves the live group entry by ID, may
 * end that group's call, and redirects type-6 groups to their contact entry. It then queues a
 * SetDndTask on the list manager's task queue.
 */
package app.callmanager;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.DndState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;

import app.call.CallInstance;
import tasks.Task;
import listmanagement.ContactSyncQueue;
import listmanagement.SetDndTask;

public final class EntryDndTask extends Task {
    public final CoreManager core;
    public final DndState dndState;

    public EntryDndTask(CoreManager coreManager, DndState dndState) {
        this.core = coreManager;
        this.dndState = dndState;
    }

    @Override
    public final void run() {
        CoreManager coreManager = this.core;
        if (coreManager.running && coreManager.config != null && !coreManager.deviceStopping) {
            Configuration configuration = coreManager.config;
            if (!configuration.featureKeys[22]) {
                coreManager.uiNotifier.reportError(33, "setEntryDnd");
            } else if (coreManager.listManager != null) {
                DndState dnd = this.dndState;
                List.Entry entry = dnd.entry;
                if ((entry instanceof ContactList.Entry) || (entry instanceof GroupList.Entry)) {
                    // Passes false to updateConnectedState, unlike the start tasks; a down network
                    // reports error 19 with no text.
                    if (!coreManager.networkMonitor.updateConnectedState(false)) {
                        coreManager.uiNotifier.reportError(19, null);
                        return;
                    }
                    // Records that the group was unblocked locally, so the flag can be restored if
                    // the request is rejected below.
                    boolean unblocked = false;
                    List.Entry contactEntry = null;
                    if (entry instanceof GroupList.Entry) {
                        // The group is looked up by the request's ID, so the live list entry
                        // replaces the caller's entry in the request.
                        GroupList.Entry entryByGid = coreManager.groupList != null ? coreManager.groupList.getEntryByGid(entry.id) : null;
                        if (entryByGid != null) {
                            dnd.entry = entryByGid;
                            // Turning DnD off under single-channel isolation clears the group's
                            // blocked flag at once.
                            if (!dnd.state && coreManager.isSingleChannelIsolation()) {
                                entryByGid.blocked = false;
                                unblocked = true;
                            }
                        }
                        Configuration currentConfig = coreManager.config;
                        // With feature key 23 on, turning DnD on ends a call on that group unless
                        // the call is marked. The end reason is 28 from protocol 14 onward and 2
                        // before it.
                        if (currentConfig != null && currentConfig.featureKeys[23] && dnd.state) {
                            CallInstance findCallByCallId = coreManager.callManager.findCallByCallId(dnd.entry.id);
                            if (findCallByCallId != null && !findCallByCallId.isCallMarked()) {
                                PlatformLog.debug1(8, "CM: End call on block, gid=", dnd.entry.id);
                                findCallByCallId.endCall(coreManager.mediaNetwork.protocolVersion >= 14 ? 28 : 2, true, true);
                            }
                        }
                        GroupList.Entry groupEntry = (GroupList.Entry) dnd.entry;
                        // A group of type 6 is blocked through its contact entry
                        if (groupEntry.groupType == 6) {
                            // Example: for a type-6 group whose uid matches a contact, the request
                            // is sent with that contact's ID; without a match it stays a group
                            // request.
                            ContactList contactList = coreManager.contactList;
                            if (contactList != null) {
                                contactEntry = contactList.getEntryByUid(groupEntry.uid);
                            }
                            if (contactEntry != null) {
                                PlatformLog.debug3(8, "CM: Convert gid=", dnd.entry.id, " block request to uid=", contactEntry.id);
                                dnd.entry = contactEntry;
                            }
                        }
                    }
                    // An ID of 0 or less stops the request with error 29 and restores the blocked
                    // flag cleared above.
                    if (dnd.entry.id <= 0) {
                        if (unblocked) {
                            ((GroupList.Entry) dnd.entry).blocked = true;
                        }
                        coreManager.uiNotifier.reportError(29, "Entry ID not set");
                        return;
                    }
                    ContactSyncQueue listManager = coreManager.listManager;
                    // The queued SetDndTask carries this task and the unblocked flag inside a
                    // KeysCreatedCallback.
                    KeysCreatedCallback callback = new KeysCreatedCallback(this, unblocked);
                    listManager.taskQueue.enqueue(new SetDndTask(listManager, dnd, callback));
                } else {
                    coreManager.uiNotifier.reportError(33, "Cannot set DnD on entry type " + String.valueOf(dnd.getClass()));
                }
            } else {
                coreManager.uiNotifier.reportError(29, "Entry or lm was null");
            }
        } else {
            PlatformLog.debug0(2, "CM: Cannot setEntryDnd when not running, stopping or with no config");
        }
    }
}
