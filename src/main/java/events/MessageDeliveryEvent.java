package events;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * The messaging layer failed to deliver: an error code and its text.
 */
public final class MessageDeliveryEvent extends MessageManagerEvent {
    public final int code;
    public final String message;

    public MessageDeliveryEvent(int code, String message) {
        super("MessageDeliveryEvent", null);
        this.code = code;
        this.message = message;
    }

    public String toString() {
        return "MessageDeliveryEvent(code=" + code + ", message=" + message + ")";
    }
}
