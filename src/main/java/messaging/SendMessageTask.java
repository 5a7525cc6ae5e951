/*
 * Validates an outgoing message and queues it as a send request. The checks run in order: logged
 * in, ready, group permissions for a group target, the recipient list for a direct send, presence
 * of text or image, and total byte size. The first failure reports to the manager state with
 * request type 2 and returns.
 */
package messaging;

import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.OutgoingMessage;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.SendMessageRequest;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import tasks.Task;

public final class SendMessageTask extends Task {
    public final OutgoingMessage message;
    public final MessagingManager manager;

    public SendMessageTask(MessagingManager manager, OutgoingMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public final void run() {
        MessagingManager ma = manager;
        if (!ma.loggedIn) {
            ma.state.onFeatureError(49, "Messaging");
            return;
        }
        if (!(ma.ready)) {
            manager.state.onRequestFailed(-1L, 2, 5);
            return;
        }
        // A positive toGid marks a group send, and toUids is then not examined.
        boolean isCollectiveRequest = (message.toGid > 0);
        if (isCollectiveRequest) {
            GroupList.Entry entry = manager.groups.groupList == null ? null :
                    manager.groups.groupList.getEntryByGid(message.toGid);
            // An unknown group, or a missing group list, leaves entry null and lets the send pass
            // both group checks.
            if ((entry != null) && (!entry.rxMessages)) {
                manager.state.onRequestFailed(-1L, 2, 5);
                return;
            }
            // Blocked groups are refused only while blockedFilter is on.
            if ((manager.blockedFilter) && ((entry != null) && (entry.blocked))) {
                manager.state.onRequestFailed(-1L, 2, 105);
                return;
            }
        }
        boolean validRecipients = isCollectiveRequest;
        // A direct send with null toUids keeps validRecipients false and fails with code 3. For
        // example, 200 uids fail the size test before any uid is read.
        if (!isCollectiveRequest && (message.toUids != null)) {
            // fewer than 128 recipients, and every one of them a valid uid
            int length = message.toUids.length;
            validRecipients = length < 128;
            for (int i = 0; i < length && validRecipients; ++i) {
                validRecipients = message.toUids[i] > 0;
            }
        }
        if (!validRecipients || ((message.text == null) && (message.image == null))) {
            PlatformLog.debug0(2, "MM: sendMessage: no valid group or contacts to send to, or no content included");
            manager.state.onRequestFailed(-1L, 2, 3);
            return;
        }
        int n = 0;
        if (message.text != null) {
            // Sizes use the platform default charset, so the limit counts bytes, not characters,
            // with text and image bytes summed.
            n += message.text.getBytes().length;
        }
        if (message.image != null) {
            n += message.image.getBytes().length;
        }
        if (n > 10223616) {
            PlatformLog.debug1(2, "sendMessage: message length exceeds maximum: ", n);
            manager.state.onRequestFailed(-1L, 2, 3);
            return;
        }
        PlatformLog.debug0(8, "MMv2: sendMessage");
        WebserviceRequest _request = new WebserviceRequest(
                new SendMessageRequest(manager.nonceSource, message),
                Helpers.toHexString(manager.nonceSource.core.getTransactionNonce()));
        String requestContent = manager.jsonParser.packWebserviceRequest(_request);
        MessageWebserviceCall _call = new MessageWebserviceCall(manager, requestContent);
        _call.transactionId = 2;
        manager.requestQueue.addTransaction(_call);
    }
}
