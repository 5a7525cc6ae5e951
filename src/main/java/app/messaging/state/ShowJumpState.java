/*
 * Compose state named "Show Jump", held as one shared instance built when the class loads; the
 * constructor forwards name and marker.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShowJumpState extends ComposeState {
   public static final ShowJumpState showJump;

   static {
      showJump = new ShowJumpState("Show Jump", null);
   }

   public ShowJumpState(String name, DefaultConstructorMarker marker) {
      super(name, marker);
   }
}
