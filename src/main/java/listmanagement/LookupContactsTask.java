/*
 * Requests contact details for a list of user ids, authorized by a token. Unlike the other list
 * tasks here, it checks neither a feature flag nor connectivity and always queues its request, as
 * transaction 4098.
 */
package listmanagement;

import android.util.Base64;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.GetContactInfoRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import java.util.ArrayList;

import tasks.Task;

public final class LookupContactsTask extends Task {

    public final ContactSyncQueue manager;
    public final ArrayList userIds;
    public final byte[] token;

    public LookupContactsTask(ContactSyncQueue manager, ArrayList userIds, byte[] token) {
        this.manager = manager;
        this.userIds = userIds;
        this.token = token;
    }

    @Override
    public final void run() {

        PlatformLog.debug0(8, "LMv2: lookupContacts");
        int[] uids = new int[userIds.size()];
        // Each list element is unboxed from Integer; any other element type fails with a
        // ClassCastException and a null element with a NullPointerException.
        for (int i = 0; i < uids.length; i++) {
            uids[i] = (Integer) userIds.get(i);
        }

        // The token is sent as URL-safe Base64 without line breaks, so it stays a single line in
        // the request.
        String base64 = Base64.encodeToString(token, Base64.NO_WRAP | Base64.URL_SAFE);
        // the token itself is a credential and is not logged
        PlatformLog.debug1(8, "LMv2: token bytes=", token.length);

        GetContactInfoRequest req = new GetContactInfoRequest(uids, base64);
        WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
        String xml = manager.requestPacker.packWebserviceRequest(request);
        ManagerRequest mgrReq = new ManagerRequest(manager, xml);
        mgrReq.transactionId = 4098;
        manager.requestQueue.addTransaction(mgrReq);

    }

}
