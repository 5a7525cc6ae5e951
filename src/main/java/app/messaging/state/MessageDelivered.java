/*
 * Message event wrapping one MessageDeliveryInfo. It equals another exactly when the wrapped infos
 * are equal, and its hash is the info's hash.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDelivered extends MessageEvent {
   public final MessageDeliveryInfo delivered;

   public MessageDelivered(MessageDeliveryInfo delivered) {
      this.delivered = delivered;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MessageDelivered)) {
         return false;
      } else {
         MessageDelivered that = (MessageDelivered)obj;
         if (!Intrinsics.areEqual(this.delivered, that.delivered)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The constructor accepts a null delivered value; with null, equals still works but this
      // call throws NullPointerException.
      return this.delivered.hashCode();
   }

   @Override
   public final String toString() {
      MessageDeliveryInfo delivered = this.delivered;
      return "MessageDelivered(messDelivered=" + delivered + ")";
   }
}
