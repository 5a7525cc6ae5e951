/*
 * Immutable event holding one Message2, which is rejected at construction if null. Equality, hash
 * and text form all come from that message alone, so two events wrapping equal messages are
 * interchangeable as keys.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.Message2;

import kotlin.jvm.internal.Intrinsics;

import state.ExportEvent;

public final class AddMessageToQueue extends ExportEvent {
   public final Message2 message;

   public AddMessageToQueue(Message2 message) {
      super();
      // Failing fast here is what lets hashCode call message.hashCode() with no null check.
      Intrinsics.checkNotNullParameter(message, "message");
      this.message = message;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof AddMessageToQueue)) {
         return false;
      } else {
         AddMessageToQueue that = (AddMessageToQueue)obj;
         if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      return this.message.hashCode();
   }

   @Override
   public final String toString() {
      Message2 message = this.message;
      return "AddUpDateMessageToQueue(message=" + message + ")";
   }
}
