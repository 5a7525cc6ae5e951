/*
 * HTTP transaction carrying packed message JSON under the manager's session key and retrier. index
 * holds the message id that isDuplicate compares, or -1 when no id applies.
 */
package messaging;

import app.transaction.HttpTransaction2;

public final class MessageWebserviceCall extends HttpTransaction2 {
    public final int index;

    public MessageWebserviceCall(MessagingManager manager, String entity) {
        super(manager.sessionKey, entity, manager.responseRetrier);
        index = -1;
    }

    @Override
    public final boolean isV3Protocol() {
        return true;
    }

    public MessageWebserviceCall(MessagingManager manager, String entity, int mid) {
        super(manager.sessionKey, entity, manager.responseRetrier);
        index = mid;
    }
}
