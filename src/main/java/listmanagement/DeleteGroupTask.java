/*
 * Deletes one group by id: if groups are enabled and the network probe reports a connection, a
 * deleteGroup request is packed to XML with a hex transaction nonce and queued as transaction
 * 4096; otherwise the observer receives code 33 or 19. Unlike member removal, the group's type is
 * not checked here.
 */
package listmanagement;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.GroupRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class DeleteGroupTask extends Task {

    public final ContactSyncQueue manager;
    public final GroupList.Entry group;

    public DeleteGroupTask(ContactSyncQueue manager, GroupList.Entry group) {
        this.manager = manager;
        this.group = group;
    }

    @Override
    public final void run() {
        PlatformLog.debug0(8, "LMv2: deleteGroup");

        if(manager.groupsEnabled) {

            if(manager.networkProbe.updateConnectedState(false)) {

                // Only the group's id is sent; group must be non-null.
                GroupRequest req = new GroupRequest("deleteGroup", group.id);

                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                mgrReq.transactionId = 4096;
                manager.requestQueue.addTransaction(mgrReq);

            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "deleteGroup");
        }

    }

}
