/*
 * Asks the server for the locations of the given contacts. run first checks that location is
 * enabled, that location info is supported and that the permission checker's connected-state
 * update returns true. It then packs a JSON request tagged with a hex transaction nonce and queues
 * it on the shared HTTP client, with replies going to the context's response handler.
 */
package location.tracking;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.webservice.ContactsLocationRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;

import tasks.Task;
import app.transaction.Transaction;

//
// Request location for one or more contacts
//

public final class ContactsLocationTask extends Task {

    public final LocationContext context;
    public final int[] contactIds;

    public ContactsLocationTask(LocationContext context, int[] contactIds) {
        this.context = context;
        this.contactIds = contactIds;
    }

    @Override
    public final void run() {
        // Each failed check reports to the context's error sink and returns before a nonce is
        // fetched or any request is built.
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

        WebserviceRequest req = new WebserviceRequest(new ContactsLocationRequest(contactIds),
                Helpers.toHexString(context.nonceProvider.nonceSource.getTransactionNonce()));

        String rq = context.jsonParser.packWebserviceRequest(req);

        Transaction r = new LocationUploadRequest(
                context.authToken, rq, context.responseHandler);

        r.transactionId = 8192;
        context.httpClient.addTransaction(r);
    }
}
