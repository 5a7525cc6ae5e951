/*
 * Compose state named "Sending State" carrying a sending flag, which isSending returns unchanged.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

public final class SendingState extends ComposeState {
   public final boolean sending;

   public SendingState(boolean sending) {
      super("Sending State", null);
      this.sending = sending;
   }

   public final boolean isSending() {
      return sending;
   }
}
