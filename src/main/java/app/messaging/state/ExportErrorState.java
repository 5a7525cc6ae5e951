/*
 * Export state that wraps one MessageExportError and prints as Error(...).
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.MessageExportError;

public final class ExportErrorState extends ExportState {
   public final MessageExportError errorMessage;

   public ExportErrorState(MessageExportError errorMessage) {
      this.errorMessage = errorMessage;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ExportErrorState)) {
         return false;
      } else {
         ExportErrorState that = (ExportErrorState)obj;
         // Compares with !=, so two states are equal only when they hold the same
         // MessageExportError object, not merely equal ones.
         if (this.errorMessage != that.errorMessage) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // If errorMessage is null, equals still works but this call throws NullPointerException.
      return this.errorMessage.hashCode();
   }

   @Override
   public final String toString() {
      MessageExportError errorMessage = this.errorMessage;
      return "Error(errorMessage=" + errorMessage + ")";
   }
}
