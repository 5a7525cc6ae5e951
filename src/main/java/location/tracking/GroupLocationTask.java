/*
 * Asks the server for the locations of one group, with the same steps as the contacts request:
 * three checks, each reporting to the error sink and stopping on failure, then a nonce-tagged JSON
 * request queued on the context's HTTP client.
 */
package location.tracking;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.webservice.GroupLocationRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;
import app.transaction.Transaction;

//
// Request group location
//

public final class GroupLocationTask extends Task {

    public final LocationContext context;
    public final int groupId;

    public GroupLocationTask(LocationContext context, int gid) {
        this.context = context;
        groupId = gid;
    }

    @Override
    public final void run() {
        if (!context.locationEnabled) {
            context.errorSink.onError(49, "Location");
            return;
        }

        if (!context.infoSupported) {
            context.errorSink.onError(33, "getLocationInformation");
            return;
        }

        boolean v = context.permissionChecker.updateConnectedState(false);

        if (!v) {
            context.errorSink.onError(19, null);
            return;
        }

        WebserviceRequest req = new WebserviceRequest(new GroupLocationRequest(groupId), Helpers.toHexString(context.nonceProvider.nonceSource.getTransactionNonce()));
        String rq = context.jsonParser.packWebserviceRequest(req);

        Transaction r = new LocationUploadRequest(
                context.authToken, rq, context.responseHandler);

        // Uses the same transaction id as the contacts request, while bulk uploads from
        // LocationTracker.sendReport use 8193.
        r.transactionId = 8192;
        context.httpClient.addTransaction(r);
    }
}
