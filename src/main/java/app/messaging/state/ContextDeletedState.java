/*
 * Message event carrying the id of a deleted context; instances with the same id are equal and
 * hash alike.
 */
package app.messaging.state;

public final class ContextDeletedState extends MessageEvent {
   public final long contextId;

   public ContextDeletedState(long contextId) {
      this.contextId = contextId;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ContextDeletedState)) {
         return false;
      } else {
         ContextDeletedState that = (ContextDeletedState)obj;
         if (this.contextId != that.contextId) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Long.hashCode XORs the high and low 32 bits, so a small id such as 5 hashes to 5.
      return Long.hashCode(this.contextId);
   }

   @Override
   public final String toString() {
      long contextId = this.contextId;
      return "ContextDeleted(cxtId=" + contextId + ")";
   }
}
