/*
 * MessageListState singleton reached via INSTANCE; the constructor just hands its marker, passed
 * as null, to the superclass.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageListReady extends MessageListState {
    public static final MessageListReady INSTANCE = new MessageListReady(null);

    public MessageListReady(DefaultConstructorMarker marker) {
        super(marker);
    }
}
