package sync;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.GroupRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import listmanagement.ContactSyncQueue;
import listmanagement.ManagerRequest;
import tasks.Task;

/**
 * Queues an updateGroup request for one group the user already has (GroupListUseCase.notifyGroupUpdated),
 * as the other list edit tasks do: a disabled groups feature gives error 33, no connection error 19, and
 * neither case builds a request.
 */
public final class UpdateGroupTask extends Task {

    public final ContactSyncQueue manager;
    public final GroupList.Entry group;

    public UpdateGroupTask(ContactSyncQueue manager, GroupList.Entry group) {
        this.manager = manager;
        this.group = group;
    }

    @Override
    public final void run() {
        PlatformLog.debug0(8, "LMv2: updateGroup");
        if (manager.groupsEnabled) {
            if (manager.networkProbe.updateConnectedState(false)) {
                GroupRequest req = new GroupRequest("updateGroup", group.id);
                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                // The list edit tasks share transaction id 4096.
                mgrReq.transactionId = 4096;
                manager.requestQueue.addTransaction(mgrReq);
            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "updateGroup");
        }
    }
}
