/*
 * Runs a contact or group search on the server. When the matching feature is enabled and the
 * network probe reports a connection, it queues a search request as transaction 4097; otherwise it
 * reports code 33 or 19 to the observer.
 */
package listmanagement;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.SearchRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;

public final class SearchTask extends Task {

    public final ContactSyncQueue manager;
    public final boolean groupSearch;
    public final String query;

    public SearchTask(ContactSyncQueue manager, boolean groupSearch, String query) {
        this.manager = manager;
        this.groupSearch = groupSearch;
        this.query = query;
    }

    @Override
    public final void run() {

        PlatformLog.debug3(32, "LMv2: search: group=", groupSearch, " value=", query);

        // checks whether the requested kind of search (contacts or groups) is available
        if ((manager.contactsEnabled && !groupSearch) || (manager.groupsEnabled && groupSearch)) {

            // For example, a group search with groups disabled gets code 33 even when contacts are
            // enabled, and connectivity is checked only once the feature test passes.
            if (manager.networkProbe.updateConnectedState(false)) {

                SearchRequest req = new SearchRequest(groupSearch, query);
                WebserviceRequest request = new WebserviceRequest(req, Helpers.toHexString(manager.session.core.getTransactionNonce()));
                String xml = manager.requestPacker.packWebserviceRequest(request);
                ManagerRequest mgrReq = new ManagerRequest(manager, xml);
                mgrReq.transactionId = 4097;
                manager.requestQueue.addTransaction(mgrReq);

            } else {
                manager.observer.onResult(19, null);
            }
        } else {
            manager.observer.onResult(33, "search");
        }

    }

}
