/*
 * Message event naming one message id; two updates for the same id are equal.
 */
package app.messaging.state;

public final class MessListContextUpdate extends MessageEvent {
   public final long messId;

   public MessListContextUpdate(long messId) {
      this.messId = messId;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MessListContextUpdate)) {
         return false;
      } else {
         MessListContextUpdate that = (MessListContextUpdate)obj;
         if (this.messId != that.messId) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // The two 32-bit halves of the id are XORed, so non-negative ids below 2^31 hash to
      // themselves; for example, 42 hashes to 42.
      return Long.hashCode(this.messId);
   }

   @Override
   public final String toString() {
      long messId = this.messId;
      return "MessListContextUpdate(messId=" + messId + ")";
   }
}
