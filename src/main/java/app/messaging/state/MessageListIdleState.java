package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

import runtime.ConstructorMarker;

public final class MessageListIdleState extends MessageListState {
   /**
    * Shared instance. The marker argument is null.
    */
   public static final MessageListIdleState idle = new MessageListIdleState(null);

   public MessageListIdleState(ConstructorMarker marker) {
      super(marker);
   }
}
