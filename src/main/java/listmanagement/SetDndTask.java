/*
 * Sets the blocked state of one contact or group from a DndState. The entry's class picks the
 * request: a ContactList.Entry becomes a block or unblock contacts request, and any other entry
 * becomes a block or unblock groups request. No feature or connectivity check is made; the request
 * always goes out as transaction 4099 with the caller's callback attached.
 */
package listmanagement;

import app.callmanager.KeysCreatedCallback;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.DndState;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.BlockContactsRequest;
import com.milalia.eptt.core.webservice.BlockGroupsRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class SetDndTask extends Task {

    public final ContactSyncQueue manager;
    public final DndState dndState;
    public final KeysCreatedCallback callback;

    public SetDndTask(ContactSyncQueue manager, DndState dndState, KeysCreatedCallback callback) {
        this.manager = manager;
        this.dndState = dndState;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PlatformLog.debug3(8, "LMv2: setEntryDnd, id=", dndState.entry.id, ", state=", dndState.state);

        // The request takes an id array even though only this one entry's id is sent.
        int[] ids = new int[1];
        ids[0] = dndState.entry.id;

        WebserviceRequest.Request req;
        if (dndState.entry instanceof ContactList.Entry) {
            // state true means block and logs ON; false means unblock and logs OFF.
            PlatformLog.event("BLOCK_CONTACT UID=%d STATE=%s", dndState.entry.id, dndState.state ? "ON" : "OFF");
            req = new BlockContactsRequest(dndState.state ? "blockContacts" : "unblockContacts", ids);
        } else  {
            PlatformLog.event("BLOCK_GROUP GID=%d STATE=%s", dndState.entry.id, dndState.state ? "ON" : "OFF");
            req = new BlockGroupsRequest(dndState.state ? "blockGroups" : "unblockGroups", ids);
        }

        WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
        String xml = manager.requestPacker.packWebserviceRequest(request);
        ManagerRequest mgrReq = new ManagerRequest(manager, xml);
        mgrReq.transactionId = 4099;
        mgrReq.callback = callback;
        manager.requestQueue.addTransaction(mgrReq);

    }

}
