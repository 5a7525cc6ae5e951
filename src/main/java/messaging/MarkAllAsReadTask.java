/*
 * Queues one request that applies status code 1 to every message. It uses the same logged-in and
 * ready checks as the delete-all task, and failures go to the manager state.
 */
package messaging;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.StatusAllMessageRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import tasks.Task;

public final class MarkAllAsReadTask extends Task {
    public final MessagingManager manager;

    public MarkAllAsReadTask(MessagingManager manager) {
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
            manager.state.onRequestFailed(-1L, 4, 5);
            return;
        }
        PlatformLog.debug0(8, "MMv2: markAllAsRead");
        WebserviceRequest _request = new WebserviceRequest(
                new StatusAllMessageRequest(1),
                Helpers.toHexString(manager.nonceSource.core.getTransactionNonce()));
        String requestContent = manager.jsonParser.packWebserviceRequest(_request);
        // No duplicate check is made, so each run queues another call. transactionId 4 matches the
        // request type passed to onRequestFailed above.
        MessageWebserviceCall _call = new MessageWebserviceCall(manager, requestContent);
        _call.transactionId = 4;
        manager.requestQueue.addTransaction(_call);
    }
}
