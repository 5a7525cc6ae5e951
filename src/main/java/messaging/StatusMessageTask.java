/*
 * Sets the status of one message. After the logged-in, ready and range checks, it queues a status
 * request for mid, skipping it when a status call for the same mid is already running or queued.
 */
package messaging;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.StatusMessageRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import tasks.Task;

public final class StatusMessageTask extends Task {
    public final long mid;
    public final int status;
    public final MessagingManager manager;

    public StatusMessageTask(MessagingManager manager, long mid, int status) {
        this.manager = manager;
        this.mid = mid;
        this.status = status;
    }

    @Override
    public final void run() {
        MessagingManager ma = manager;
        if (!ma.loggedIn) {
            ma.state.onFeatureError(49, "Messaging");
            return;
        }
        if (!(ma.ready)) {
            manager.state.onRequestFailed(mid, 3, 5);
            return;
        }
        // mid is narrowed to int for both the request and the call index, so negative values and
        // values above Integer.MAX_VALUE fail with code 4.
        if ((mid < 0L) || (mid > Integer.MAX_VALUE)) {
            PlatformLog.debug0(2, "MM: statusMessage: invalid mid");
            manager.state.onRequestFailed(mid, 3, 4);
            return;
        }
        PlatformLog.debug3(8, "MMv2: statusMessage: mid=", mid, ", status=", status);
        WebserviceRequest _request = new WebserviceRequest(
                new StatusMessageRequest((int) mid, status),
                Helpers.toHexString(manager.nonceSource.core.getTransactionNonce()));
        String requestContent = manager.jsonParser.packWebserviceRequest(_request);
        MessageWebserviceCall _call = new MessageWebserviceCall(manager, requestContent, (int) mid);
        _call.transactionId = 3;
        // The duplicate test ignores status. If mid 5 is marked twice with different values while
        // the first call is still queued, only the first is kept.
        if (!manager.isDuplicate(_call)) {
            manager.requestQueue.addTransaction(_call);
        } else {
            PlatformLog.debug1(2, "MM: duplicate statusMessage mid=", mid);
        }
    }
}
