package app.call;

import tasks.Task;
import com.milalia.eptt.core.common.GroupList;

/**
 * Task that stores the selected group in the auto call controller.
 */
public final class SetTalkerGroupAction extends Task {
    public final CallManager callManager;

    public final GroupList.Entry entry;

    public SetTalkerGroupAction(CallManager callManager, GroupList.Entry entry) {
        this.callManager = callManager;
        this.entry = entry;
    }

    @Override
    public final void run() {
        // entry.id is read when the task runs, so entry must be non-null at that point.
        callManager.autoCallTester.groupId = entry.id;
    }
}
