/*
 * Idle list state held as one shared instance; the constructor only passes the marker on to
 * MessageListState.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageListIdleState extends MessageListState {
   public static final MessageListIdleState idle = new MessageListIdleState(null);

   public MessageListIdleState(DefaultConstructorMarker marker) {
      super(marker);
   }
}
