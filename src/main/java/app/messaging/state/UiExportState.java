/*
 * Immutable pair of export title and message strings, used as a value: two instances are equal
 * when both strings are equal.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

public final class UiExportState {
   public final String exportTitle;
   public final String exportMessage;

   public UiExportState(String title, String message) {
      this.exportTitle = title;
      this.exportMessage = message;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof UiExportState)) {
         return false;
      } else {
         UiExportState that = (UiExportState)obj;
         // Intrinsics.areEqual treats two nulls as equal.
         if (!Intrinsics.areEqual(this.exportTitle, that.exportTitle)) {
            return false;
         } else if (!Intrinsics.areEqual(this.exportMessage, that.exportMessage)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example: title "A" and message "B" give 65 * 31 + 66 = 2081. Both strings must be non-null
      // here, although the constructor and equals accept null.
      return this.exportTitle.hashCode() * 31 + this.exportMessage.hashCode();
   }

   @Override
   public final String toString() {
      String exportTitle = this.exportTitle;
      String exportMessage = this.exportMessage;
      return "UIExportState(exportTitle=" + exportTitle + ", exportMessage=" + exportMessage + ")";
   }
}
