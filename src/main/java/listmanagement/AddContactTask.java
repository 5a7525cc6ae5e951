/*
 * Sends a request to add one contact by id through the contact sync queue. The contacts feature
 * flag is checked first, then connectivity; a failure at either step is reported to the observer
 * with a result code and nothing is queued. On success the request carries a fresh transaction
 * nonce as hex, is packed to XML and is added to the request queue as transaction 4096.
 */
package listmanagement;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.ContactsRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class AddContactTask extends Task {

    public final ContactSyncQueue manager;
    public final ListManagementResponse.LmEntry entry;

    public AddContactTask(ContactSyncQueue manager, ListManagementResponse.LmEntry entry) {
        this.manager = manager;
        this.entry = entry;
    }

    @Override
    public final void run() {
        PlatformLog.debug1(32, "LMv2: addContact: ", entry.name);
        if (manager.contactsEnabled) {
            if (manager.networkProbe.updateConnectedState(false)) {

                int[] contactIds = { entry.id };
                ContactsRequest req = new ContactsRequest("addContacts", contactIds);
                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                mgrReq.transactionId = 4096;
                manager.requestQueue.addTransaction(mgrReq);

            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "addContact");
        }
    }

}
