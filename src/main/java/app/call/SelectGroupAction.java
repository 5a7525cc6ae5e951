/*
 * Task that starts a call to the entry's group, ignoring the result; with makeCurrent the group id
 * also becomes pendingInviteId, the id EmergencyCallTimer kind 0 restarts.
 */
package app.call;

import tasks.Task;
import com.milalia.eptt.core.common.GroupList;

/**
 * Task that starts a call to a group.
 */
public final class SelectGroupAction extends Task {
    public final CallManager callManager;

    public final GroupList.Entry entry;
    public final boolean makeCurrent;

    public SelectGroupAction(CallManager callManager, GroupList.Entry entry, boolean makeCurrent) {
        this.callManager = callManager;
        this.entry = entry;
        this.makeCurrent = makeCurrent;
    }

    @Override
    public final void run() {
        callManager.startGroupCall(entry.id, makeCurrent);
        if (makeCurrent) {
            callManager.pendingInviteId = entry.id;
        }
    }
}
