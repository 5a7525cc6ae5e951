package status;

import com.milalia.eptt.core.common.Message;
import com.milalia.eptt.core.common.MessageDeliveryStatus;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageStatusMetaData;

/**
 * Where the messaging manager reports (MessagingManager.state): the web service answers, the
 * failures of its tasks, and the sync point the next message list starts from. The message
 * cache's dispatcher takes it over from the manager's default once it is bound.
 */
public interface State {
    /** The mid the next message list is asked from. */
    long getSyncPoint();

    /** The time of the newest message held, for the first sync after login. */
    long getLastMessageTime();

    /** Messaging is not available (e.g. code 49 "Messaging" while not logged in). */
    void onFeatureError(int code, String feature);

    /**
     * A task could not be sent: mid (or -1), the transaction type (MessagingTransactionType) and
     * the reason (3 bad request, 4 bad id, 5 not ready, 105 blocked).
     */
    void onRequestFailed(long mid, int transactionType, int reason);

    /** A transaction finished: its sequence or mid, its type and the server's code (0 ok). */
    void onTransactionResult(long sequence, int transactionType, int code);

    /** A page of the message list: total, unopened, whether more follow, the entries (may be null). */
    void onMessageList(int total, int unopened, boolean more, MessageMetaData[] messages);

    /** One message with its content. */
    void onMessage(Message message);

    /** Status changes (read, delivered) of several messages. */
    void onMessageStatuses(MessageStatusMetaData[] statuses);

    /** The delivery status of one sent message. */
    void onDeliveryStatus(MessageDeliveryStatus status);
}
