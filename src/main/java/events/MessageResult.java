package events;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * The result of a messaging transaction of the given type (2: send to a group).
 */
public final class MessageResult extends MessageManagerEvent {
    public final int transactionType;
    public final int result;

    public MessageResult(int transactionType, int result) {
        super("MessageResult", null);
        this.transactionType = transactionType;
        this.result = result;
    }

    public String toString() {
        return "MessageResult(transactionType=" + transactionType + ", result=" + result + ")";
    }
}
