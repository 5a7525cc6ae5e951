/*
 * Marks or unmarks one contact as a favorite on the server. Only connectivity is checked, with
 * code 19 reported to the observer when it fails; there is no feature-flag check. The request is
 * packed to XML with a hex transaction nonce and queued as transaction 4096.
 */
package listmanagement;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.FavoriteRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class SetFavoriteContactTask extends Task {

    public final ContactSyncQueue manager;
    public final int userId;
    public final boolean favorite;

    public SetFavoriteContactTask(ContactSyncQueue manager, int userId, boolean favorite) {
        this.manager = manager;
        this.userId = userId;
        this.favorite = favorite;
    }

    @Override
    public final void run() {
        PlatformLog.debug3(8, "LMv2: setFavoriteContact: uid=", userId, " state=", favorite);

        if(manager.networkProbe.updateConnectedState(false)) {

            // The first argument false selects a contact favorite; the group task passes true with
            // a group id.
            FavoriteRequest req = new FavoriteRequest(false, userId, favorite);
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
