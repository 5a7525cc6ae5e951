/*
 * Compose state named "Initial Load", offered as one shared instance built when the class loads;
 * the constructor passes name and marker to ComposeState.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InitialLoadState extends ComposeState {
   public static final InitialLoadState initialLoad;

   static {
      initialLoad = new InitialLoadState("Initial Load", null);
   }

   public InitialLoadState(String name, DefaultConstructorMarker marker) {
      super(name, marker);
   }
}
