/*
 * Pairs a MessageReceiver with an isRemote flag; both decide equality and hash. The receiver can
 * be read through two accessors that return the same field.
 */
package app.messaging.state;

import com.milalia.eptt.core.common.MessageReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class UiMessageReceiver {
   public final boolean isRemote;
   public final MessageReceiver messageReceiver;

   public UiMessageReceiver(boolean isRemote, MessageReceiver messageReceiver) {
      this.isRemote = isRemote;
      this.messageReceiver = messageReceiver;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof UiMessageReceiver)) {
         return false;
      } else {
         UiMessageReceiver that = (UiMessageReceiver)obj;
         if (this.isRemote != that.isRemote) {
            return false;
         } else if (!Intrinsics.areEqual(this.messageReceiver, that.messageReceiver)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example: isRemote true contributes 1231 * 31 = 38161 and false contributes 1237 * 31 =
      // 38347, added to the receiver's hash. The receiver must be non-null here.
      return this.messageReceiver.hashCode() + Boolean.hashCode(this.isRemote) * 31;
   }

   @Override
   public final String toString() {
      boolean isRemote = this.isRemote;
      MessageReceiver messageReceiver = this.messageReceiver;
      return "UiMessageReceiver(isRemote=" + isRemote + ", messRx=" + messageReceiver + ")";
   }

   /** The receiver, as the recents' map action reads it (Kotlin: .entry). */
   public final MessageReceiver getEntry() {
      // Returns the same object as getReceiver; the two differ only in name.
      return this.messageReceiver;
   }

   /** The receiver (Kotlin: .receiver). */
   public final MessageReceiver getReceiver() {
      return this.messageReceiver;
   }
}
