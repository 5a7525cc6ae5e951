package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MessageListReadyState extends MessageListState {
   /**
    * Shared instance. The marker argument is null.
    */
   public static final MessageListReadyState ready = new MessageListReadyState(null);

   public MessageListReadyState(DefaultConstructorMarker marker) {
      super(marker);
   }

   /** A thread was deleted (the list view model posts it as its DeleteContextEvent). */
   public MessageListReadyState() {
      super(null);
   }
}
