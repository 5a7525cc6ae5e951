package app.events2;

import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;

/**
 * A message changed (its status or content): data is the updated message.
 */
public final class ContactListEvent extends MessageManagerEvent {
    public final Message2 data;

    public ContactListEvent(Message2 data) {
        super("MessageUpdate", null);
        this.data = data;
    }

    public String toString() {
        return "MessageUpdate(data=" + data + ")";
    }
}
