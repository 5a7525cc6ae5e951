/*
 * Queues one request that applies status code 2 to every message, but only after checking that
 * messaging is logged in and ready. A failed check is reported to the manager's current state and
 * nothing is queued.
 */
package messaging;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.StatusAllMessageRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import tasks.Task;

public final class DeleteAllMessagesTask extends Task {
    public final MessagingManager manager;

    public DeleteAllMessagesTask(MessagingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        MessagingManager ma = manager;
        if (!ma.loggedIn) {
            ma.state.onFeatureError(49, "Messaging");
            return;
        }
        if (!(ma.ready)) {
            manager.state.onRequestFailed(-1L, 5, 5);
            return;
        }
        PlatformLog.debug0(8, "MMv2: deleteAllMessages");
        WebserviceRequest _request = new WebserviceRequest(
                new StatusAllMessageRequest(2),
                Helpers.toHexString(manager.nonceSource.core.getTransactionNonce()));
        String requestContent = manager.jsonParser.packWebserviceRequest(_request);
        MessageWebserviceCall _call = new MessageWebserviceCall(manager, requestContent);
        // No isDuplicate check follows, so each run queues another call. The two-argument
        // constructor leaves index at -1.
        _call.transactionId = 5;
        manager.requestQueue.addTransaction(_call);
    }
}
