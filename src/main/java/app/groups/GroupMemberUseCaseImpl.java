package app.groups;

import app.callmanager.CoreManager;
import app.callmanager.LoadGroupTask;
import app.injection.ServiceBinder;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Reaches the core through the bound service. While the service is unbound or the core is not
 * running a request is dropped (logged), as every request the screens make is repeated when they
 * show the group again.
 */
public final class GroupMemberUseCaseImpl implements GroupMemberUseCase {

    private static CoreManager core() {
        ChatServiceBinder binder = ServiceBinder.service;
        if (!ServiceBinder.bound || binder == null) {
            return null;
        }
        ESChatManager manager = binder.service.chatManager;
        return manager != null ? manager.core : null;
    }

    @Override
    public void getGroupMembers(GroupList.Entry group) {
        CoreManager core = core();
        if (core == null || group == null) {
            Debugger.w("GMUC", "getGroupMembers: no core or group");
            return;
        }
        core.listController.requestList(group.id);
    }

    /** The core's LoadGroupTask checks the group and sends the presence request on its queue. */
    @Override
    public void getGroupPresence(GroupList.Entry group) {
        CoreManager core = core();
        if (core == null) {
            Debugger.w("GMUC", "getGroupPresence: no core");
            return;
        }
        core.eventQueue.enqueue(new LoadGroupTask(core, group));
    }
}
