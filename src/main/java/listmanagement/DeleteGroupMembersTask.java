/*
 * Removes members from a group by sending their user ids with the group id in a
 * deleteMembersFromGroup request. It checks the groups flag and the group type, then connectivity,
 * reporting code 33 or 19 to the observer on failure. A passing request is packed to XML with a
 * hex transaction nonce and queued as transaction 4096.
 */
package listmanagement;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.GroupMembersRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class DeleteGroupMembersTask extends Task {

    public final ContactSyncQueue manager;
    public final GroupList.Entry group;
    public final GroupMemberList.Entry[] members;

    public DeleteGroupMembersTask(ContactSyncQueue manager, GroupList.Entry group, GroupMemberList.Entry[] members) {
        this.manager = manager;
        this.group = group;
        this.members = members;
    }

    @Override
    public final void run() {
        PlatformLog.debug0(8, "LMv2: deleteMembersFromGroup");
        // A group whose groupType is 6 is refused with the same code 33 as when groups are
        // disabled, before connectivity is checked.
        if (manager.groupsEnabled && group.groupType != 6) {

            if(manager.networkProbe.updateConnectedState(false)) {

                // members must be non-null; each entry contributes its userId in order.
                int[] userIds = new int[members.length];
                for (int i = 0; i < members.length; i++) {
                    userIds[i] = members[i].userId;

                }

                GroupMembersRequest req = new GroupMembersRequest("deleteMembersFromGroup", group.id, userIds);
                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                mgrReq.transactionId = 4096;
                manager.requestQueue.addTransaction(mgrReq);

            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "deleteMembersFromGroup");
        }

    }

}
