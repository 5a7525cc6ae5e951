/*
 * Compose state named "Sent State", created once when the class loads and shared; the constructor
 * forwards name and marker.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SentState extends ComposeState {
   public static final SentState sent;

   static {
      sent = new SentState("Sent State", null);
   }

   public SentState(String name, DefaultConstructorMarker marker) {
      super(name, marker);
   }
}
