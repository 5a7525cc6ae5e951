package app.events2;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * A messaging transaction was answered: its result (0 = success), its type
 * (MessagingTransactionType: 4 mark all as read, 5 delete all, ...), the message id it concerns
 * (-1 for none) and the value the sender adds (a time or the server's mid).
 */
public final class MessageAckEvent extends MessageManagerEvent {
    public final int result;
    public final int transactionType;
    public final long messageId;
    public final long value;

    public MessageAckEvent(int result, int transactionType, long messageId, long value) {
        super("MessageAck", null);
        this.result = result;
        this.transactionType = transactionType;
        this.messageId = messageId;
        this.value = value;
    }

    public String toString() {
        return "MessageAck(result=" + result + ", transactionType=" + transactionType + ", messageId=" + messageId
                + ", value=" + value + ")";
    }
}
