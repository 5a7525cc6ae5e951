/*
 * List state carrying an int position fixed at construction, with a null marker for
 * MessageListState.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageListState;

public final class MessageListPositionState extends MessageListState {
   public final int position;

   public MessageListPositionState(int position) {
      super(null);
      this.position = position;
   }
}
