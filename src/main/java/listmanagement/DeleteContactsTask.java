/*
 * Requests deletion of the given contacts after checking that contacts are enabled and the network
 * is connected, reporting code 33 or 19 to the observer otherwise. Contact ids are copied in array
 * order into a deleteContacts request, packed to XML with a hex transaction nonce and queued as
 * transaction 4096.
 */
package listmanagement;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.ContactsRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class DeleteContactsTask extends Task {

    public final ContactSyncQueue manager;
    public final ContactList.Entry[] contacts;

    public DeleteContactsTask(ContactSyncQueue manager, ContactList.Entry[] contacts) {
        this.manager = manager;
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        PlatformLog.debug0(8, "LMv2: deleteContacts");

        if (manager.contactsEnabled) {
            if (manager.networkProbe.updateConnectedState(false)) {

                // contacts must be non-null here, since its length is read without a check; an
                // empty array sends a request with no ids.
                int[] ids = new int[contacts.length];
                for (int i = 0; i < contacts.length; i++) {
                    ids[i] = contacts[i].id;
                }

                ContactsRequest req = new ContactsRequest("deleteContacts", ids);
                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                mgrReq.transactionId = 4096;
                manager.requestQueue.addTransaction(mgrReq);

            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "deleteContacts");
        }
    }

}
