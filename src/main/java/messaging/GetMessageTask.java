/*
 * Fetches one message by id. After the logged-in, ready and range checks, it wraps a getMessage
 * request with a fresh transaction nonce, packs it to JSON, and queues it unless an identical
 * fetch is running or waiting.
 */
package messaging;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.MessageRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import tasks.Task;

public final class GetMessageTask extends Task {
    public final long mid;
    public final MessagingManager manager;

    public GetMessageTask(MessagingManager manager, long mid) {
        this.manager = manager;
        this.mid = mid;
    }

    @Override
    public final void run() {
        MessagingManager ma = manager;
        if (!ma.loggedIn) {
            ma.state.onFeatureError(49, "Messaging");
            return;
        }
        if (!(ma.ready)) {
            manager.state.onRequestFailed(mid, 1, 5);
            return;
        }
        // mid must fit in a non-negative int, because MessageRequest and the call's index take it
        // as int. Out-of-range ids fail with code 4.
        if ((mid < 0L) || (mid > Integer.MAX_VALUE)) {
            PlatformLog.debug0(2, "MM: getMessage: invalid mid");
            manager.state.onRequestFailed(mid, 1, 4);
            return;
        }
        MessageRequest _request = new MessageRequest("getMessage", (int) mid);
        WebserviceRequest _wr = new WebserviceRequest(_request,
                Helpers.toHexString(manager.nonceSource.core.getTransactionNonce()));
        String requestContent = manager.jsonParser.packWebserviceRequest(_wr);
        MessageWebserviceCall _call = new MessageWebserviceCall(manager, requestContent, (int) mid);
        _call.transactionId = 1;
        // Two fetches of the same mid collapse. A second task for mid 7 finds the first call with
        // transactionId 1 and index 7, and only logs.
        if (!manager.isDuplicate(_call)) {
            manager.requestQueue.addTransaction(_call);
        } else {
            PlatformLog.debug1(2, "MM: duplicate getMessage mid=", mid);
        }
    }
}
