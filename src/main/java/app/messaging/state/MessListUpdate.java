/*
 * Message event carrying a single hasMore flag; equality and hash depend on that flag alone.
 */
package app.messaging.state;

public final class MessListUpdate extends MessageEvent {
   public final boolean hasMore;

   public MessListUpdate(boolean hasMore) {
      this.hasMore = hasMore;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MessListUpdate)) {
         return false;
      } else {
         MessListUpdate that = (MessListUpdate)obj;
         if (this.hasMore != that.hasMore) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Only two hash values occur, 1231 for true and 1237 for false, so every event with the same
      // flag lands in the same bucket.
      return Boolean.hashCode(this.hasMore);
   }

   @Override
   public final String toString() {
      boolean hasMore = this.hasMore;
      return "MessListUpdate(hasMore=" + hasMore + ")";
   }
}
