package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The message list holds messages, so the empty-thread text is hidden.
 */
public final class MessageListFilled extends MessageListState {
    /**
     * Shared single instance; the constructor's marker argument is passed as null.
     */
    public static final MessageListFilled INSTANCE = new MessageListFilled(null);

    public MessageListFilled(DefaultConstructorMarker marker) {
        super(marker);
    }
}
