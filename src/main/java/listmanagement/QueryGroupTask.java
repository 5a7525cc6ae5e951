package listmanagement;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.GroupRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

/**
 * The group list's "set default group" context action (menu id context_set_default_group): asks the
 * list manager to make the group the user's default group. Like the other list edit tasks, a
 * disabled groups feature gives error 33 and no connection error 19, and neither builds a request.
 */
public final class QueryGroupTask extends Task {

    public final ContactSyncQueue manager;
    public final GroupList.Entry group;

    public QueryGroupTask(ContactSyncQueue manager, GroupList.Entry group) {
        this.manager = manager;
        this.group = group;
    }

    @Override
    public final void run() {
        PlatformLog.debug0(8, "LMv2: setDefaultGroup");
        if (manager.groupsEnabled) {
            if (manager.networkProbe.updateConnectedState(false)) {
                GroupRequest req = new GroupRequest("setDefaultGroup", group.id);
                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                mgrReq.transactionId = 4096;
                manager.requestQueue.addTransaction(mgrReq);
            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "setDefaultGroup");
        }
    }
}
