/*
 * Queues one request for the message status list once messaging is logged in and statusReady is
 * set. Unlike the other tasks, it does not consult ready.
 */
package messaging;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.webservice.MessageStatusListRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import tasks.Task;

public final class GetMessageStatusListTask extends Task {
    public final MessagingManager manager;

    public GetMessageStatusListTask(MessagingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        MessagingManager ma = manager;
        if (!ma.loggedIn) {
            ma.state.onFeatureError(49, "Messaging");
            return;
        }
        if (!(ma.statusReady)) {
            manager.state.onRequestFailed(-1L, 6, 5);
            return;
        }
        WebserviceRequest _request = new WebserviceRequest(
                new MessageStatusListRequest(),
                Helpers.toHexString(manager.nonceSource.core.getTransactionNonce()));
        String _requestContent = manager.jsonParser.packWebserviceRequest(_request);
        // The call is built without a mid, so index stays -1. No duplicate check follows, so each
        // run adds another call with transactionId 6.
        MessageWebserviceCall _call = new MessageWebserviceCall(manager, _requestContent);
        _call.transactionId = 6;
        manager.requestQueue.addTransaction(_call);
    }
}
