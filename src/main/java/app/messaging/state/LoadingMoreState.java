/*
 * Immutable flag wrapper telling whether more messages are loading; instances are equal exactly
 * when their flags match.
 */
package app.messaging.state;

public final class LoadingMoreState {
   public final boolean loading;

   public LoadingMoreState(boolean loading) {
      this.loading = loading;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof LoadingMoreState)) {
         return false;
      } else {
         LoadingMoreState that = (LoadingMoreState)obj;
         if (this.loading != that.loading) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Hashes to 1231 when loading and 1237 otherwise, so only two hash values ever occur.
      return Boolean.hashCode(this.loading);
   }

   @Override
   public final String toString() {
      boolean loading = this.loading;
      return "LoadingMoreMessages(loading=" + loading + ")";
   }
}
