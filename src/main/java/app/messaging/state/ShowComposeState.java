/*
 * Compose state with no fields of its own; all its instances compare equal, whatever name they
 * were built with.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ComposeState;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShowComposeState extends ComposeState {
   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ShowComposeState)) {
         return false;
      } else {
         ((ShowComposeState)obj).getClass();
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Constant hash of 1237, which agrees with equals treating every instance as the same.
      return Boolean.hashCode(false);
   }

   @Override
   public final String toString() {
      // Fixed text that does not include the name passed to the constructor.
      return "ShowComposeState(showEmptyMessage=false)";
   }

   public ShowComposeState(String name, DefaultConstructorMarker marker) {
      super(name, marker);
   }
}
