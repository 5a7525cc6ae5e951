/*
 * Requests the message list starting at sinceMid after the logged-in, ready and range checks, in
 * that order, each reporting its own failure to the manager state. A call not already running or
 * queued for the same sinceMid is queued, and the manager's pending-list flag is then recomputed.
 */
package messaging;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.MessageListRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import tasks.Task;

public final class GetMessageListTask extends Task {
    public final MessagingManager manager;
    public final long sinceMid;

    public GetMessageListTask(MessagingManager manager, long sinceMid) {
        this.manager = manager;
        this.sinceMid = sinceMid;
    }

    @Override
    public final void run() {
        MessagingManager ma = manager;
        if (!ma.loggedIn) {
            ma.state.onFeatureError(49, "Messaging");
            return;
        }
        if (!(ma.ready)) {
            manager.state.onRequestFailed(sinceMid, 0, 5);
            return;
        }
        // The id is later cast to int, so larger values would wrap. For example, 2147483648 fails
        // here with code 4.
        if ((sinceMid < 0L) || (sinceMid > Integer.MAX_VALUE)) {
            PlatformLog.debug0(2, "MM: getMessage: invalid sinceMid");
            manager.state.onRequestFailed(sinceMid, 0, 4);
            return;
        }
        PlatformLog.debug1(64, "MM: getMessageList sinceMid=", sinceMid);
        WebserviceRequest _request = new WebserviceRequest(
                new MessageListRequest((int) sinceMid, null),
                Helpers.toHexString(manager.nonceSource.core.getTransactionNonce()));
        String requestContent = manager.jsonParser.packWebserviceRequest(_request);
        MessageWebserviceCall _call = new MessageWebserviceCall(manager, requestContent, (int) sinceMid);
        // This must be set before isDuplicate runs, because it matches on transactionId and index.
        // Type 0 is also the type refreshPendingFlags looks for.
        _call.transactionId = 0;
        if (!manager.isDuplicate(_call)) {
            manager.requestQueue.addTransaction(_call);
            manager.refreshPendingFlags();
        } else {
            PlatformLog.debug1(2, "MM: duplicate getMessageList sinceMid=", sinceMid);
        }
    }
}
