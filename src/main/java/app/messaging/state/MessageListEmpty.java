/*
 * MessageListState singleton reached via INSTANCE; the constructor only forwards its marker,
 * passed as null, to the superclass.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageListEmpty extends MessageListState {
    public static final MessageListEmpty INSTANCE = new MessageListEmpty(null);

    public MessageListEmpty(DefaultConstructorMarker marker) {
        super(marker);
    }
}
