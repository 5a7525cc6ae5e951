package app.events2;

import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.core.common.MessageDeliveryStatus;

/**
 * The SDK's delivery status of one sent message as it came from the core: the message id and, for
 * each receiver, whether and when it received and opened the message.
 */
public final class SdkDeliveryEvent extends MessageManagerEvent {
    public final MessageDeliveryStatus status;

    public SdkDeliveryEvent(MessageDeliveryStatus status) {
        super("DeliveryStatus", null);
        this.status = status;
    }

    public String toString() {
        return "DeliveryStatus(mid=" + (status != null ? status.mid : null) + ")";
    }
}
