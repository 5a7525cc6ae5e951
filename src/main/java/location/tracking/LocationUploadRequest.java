/*
 * An HTTP transaction that carries the auth token and the packed JSON body and reports to the
 * given listener. It is always marked as using the V3 protocol.
 */
package location.tracking;

import app.transaction.HttpTransaction2;
import app.transaction.TransactionListener;

public final class LocationUploadRequest extends HttpTransaction2 {

    @Override
    public final boolean isV3Protocol() {
        return true;
    }

    public LocationUploadRequest(String authToken, String body, TransactionListener transactionListener) {
        super(authToken, body, transactionListener);
    }
}
