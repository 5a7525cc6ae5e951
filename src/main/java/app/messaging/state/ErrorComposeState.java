/*
 * Compose state named "Error State" that carries an integer error code and a recoverable flag,
 * both fixed at construction.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

public final class ErrorComposeState extends ComposeState {
   public final int errorCode;
   public final boolean recoverable;

   public ErrorComposeState(int errorCode, boolean recoverable) {
      super("Error State", null);
      this.errorCode = errorCode;
      this.recoverable = recoverable;
   }
}
