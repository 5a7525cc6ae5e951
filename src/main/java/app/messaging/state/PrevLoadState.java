/*
 * Compose state named "Prev Load" that carries a loadingPrevious flag fixed at construction.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

public final class PrevLoadState extends ComposeState {
   public final boolean loadingPrevious;

   public PrevLoadState(boolean loadingPrevious) {
      super("Prev Load", null);
      this.loadingPrevious = loadingPrevious;
   }
}
