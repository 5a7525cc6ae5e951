/*
 * MessageListState singleton reached via INSTANCE; its constructor forwards the marker, passed as
 * null, to the superclass.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageListIdle extends MessageListState {
    public static final MessageListIdle INSTANCE = new MessageListIdle(null);

    public MessageListIdle(DefaultConstructorMarker marker) {
        super(marker);
    }
}
