/*
 * Adds contacts to a group through the list manager. It first checks that groups are enabled and
 * the group type isn't 6, then checks for a connection. It then packs a nonce-signed
 * addMembersToGroup request and queues it. A failed check reports a status to the observer
 * instead.
 */
package listmanagement;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.GroupMembersRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

/**
 * Queues adding the given contacts as members of one group (the add-contacts-to-group screen's
 * done action). The counterpart of {@link DeleteGroupMembersTask}: the feature and group type are
 * checked before connectivity.
 */
public final class AddMembersTask extends Task {

    public final ContactSyncQueue manager;
    public final GroupList.Entry group;
    public final ContactList.Entry[] contacts;

    public AddMembersTask(ContactSyncQueue manager, GroupList.Entry group, ContactList.Entry[] contacts) {
        this.manager = manager;
        this.group = group;
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        PlatformLog.debug0(8, "LMv2: addMembersToGroup");
        // Group type 6 gets the same status as a disabled groups feature: 33 with the operation
        // name, and no request is built.
        if (manager.groupsEnabled && group.groupType != 6) {
            if (manager.networkProbe.updateConnectedState(false)) {
                // Member ids follow the contacts' array order; an empty array yields an empty id
                // list rather than a status.
                int[] userIds = new int[contacts.length];
                for (int i = 0; i < contacts.length; i++) {
                    userIds[i] = contacts[i].id;
                }
                GroupMembersRequest req = new GroupMembersRequest("addMembersToGroup", group.id, userIds);
                // The nonce is read from the session core on each run and hex-encoded into the
                // request.
                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                // 4096 is the same transaction id QueryGroupTask sets on its requests.
                mgrReq.transactionId = 4096;
                manager.requestQueue.addTransaction(mgrReq);
            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "addMembersToGroup");
        }
    }
}
