/*
 * Asks the server to create a personal group from selected contacts. The checks run in order:
 * groups enabled, valid selection, connectivity, then size, and each failure is reported to the
 * observer and stops the task. A passing request carries the contact ids and group name, is packed
 * to XML with a hex transaction nonce and is queued as transaction 4096.
 */
package listmanagement;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.CreateGroupRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class CreatePersonalGroupTask extends Task {

    public final ContactSyncQueue manager;
    public final ContactList.Entry[] contacts;
    public final String groupName;

    public CreatePersonalGroupTask(ContactSyncQueue manager, ContactList.Entry[] contacts, String groupName) {
        this.manager = manager;
        this.contacts = contacts;
        this.groupName = groupName;
    }

    @Override
    public final void run() {
        PlatformLog.debug0(8, "LMv2: createPersonalGroup");

        if(manager.groupsEnabled) {
            if(manager.isValidSelection(contacts)) {

                if(manager.networkProbe.updateConnectedState(false)) {

                    // Fewer than 128 contacts are accepted
                    int len = 0;
                    // If contacts is null here, len stays 0, which passes the size check and sends
                    // an empty id list.
                    if(contacts != null) {
                        len = contacts.length;
                    }

                    // 127 contacts are sent; 128 or more are refused with code 60 and the text
                    // contacts count.
                    if(len < 128) {

                        int[] ids = new int[len];

                        for(int i = 0; i < len; i++) {
                            ids[i] = contacts[i].id;
                        }

                        CreateGroupRequest req = new CreateGroupRequest(true, groupName, ids);
                        WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                        String xml = manager.requestPacker.packWebserviceRequest(request);
                        ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                        mgrReq.transactionId = 4096;
                        manager.requestQueue.addTransaction(mgrReq);

                    } else {
                        manager.observer.onResult(60, "contacts count");
                    }
                } else {
                    manager.observer.onResult(19, null);
                }
            } else {
                // An invalid selection gets the same code 33 report as disabled groups.
                manager.observer.onResult(33, "createPersonalGroup");
            }
        } else {
            manager.observer.onResult(33, "createPersonalGroup");
        }

    }

}
