/*
 * Marks or unmarks one group as a favorite on the server. Only connectivity is checked, with code
 * 19 reported to the observer when it fails; there is no feature-flag check. The request is packed
 * to XML with a hex transaction nonce and queued as transaction 4096.
 */
package listmanagement;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.FavoriteRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class SetFavoriteGroupTask extends Task {

    public final ContactSyncQueue manager;
    public final int groupId;
    public final boolean favorite;

    public SetFavoriteGroupTask(ContactSyncQueue manager, int groupId, boolean favorite) {
        this.manager = manager;
        this.groupId = groupId;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        PlatformLog.debug3(8, "LMv2: setFavoriteGroup: gid=", groupId, " state=", favorite);

        if(manager.networkProbe.updateConnectedState(false)) {

            // The first argument true selects a group favorite; the contact task passes false with
            // a user id.
            FavoriteRequest req = new FavoriteRequest(true, groupId, favorite);
            WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
            String xml = manager.requestPacker.packWebserviceRequest(request);
            ManagerRequest mgrReq = new ManagerRequest(manager, xml);
            mgrReq.transactionId = 4096;
            manager.requestQueue.addTransaction(mgrReq);

        } else {
            manager.observer.onResult(19, null);
        }

    }

}
