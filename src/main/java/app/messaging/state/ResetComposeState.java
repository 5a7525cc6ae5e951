/*
 * Compose state named "Reset Compose", created once when the class loads and shared; the
 * constructor forwards name and marker.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResetComposeState extends ComposeState {
   public static final ResetComposeState resetCompose;

   static {
      resetCompose = new ResetComposeState("Reset Compose", null);
   }

   public ResetComposeState(String name, DefaultConstructorMarker marker) {
      super(name, marker);
   }
}
