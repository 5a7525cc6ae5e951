package app.wrapper2;

import app.transaction.HttpTransaction2;

/**
 * One list fetch: the packed list request posted to the list web service, answered through the
 * requester's response listener. Its transaction id is 12288 plus the list type.
 */
public final class ListFetchTransaction extends HttpTransaction2 {

    public ListFetchTransaction(ListRequester requester, String body) {
        super(requester.url, body, requester.responseListener);
    }

    @Override
    public final boolean isV3Protocol() {
        return true;
    }
}
