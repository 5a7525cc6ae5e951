/*
 * Immutable value of four numbers: a thread id, a start position, a thread size and a first
 * message id. Both equals and hashCode use all four, so instances with the same numbers are
 * interchangeable as map keys.
 */
package app.messaging.state;

import app.injection.TextHelpers;

public final class ConvLoadParam {
   public final long threadId;
   public final int startPos;
   public final int threadSize;
   public final long firstThreadMid;

   /**
    * The arguments come in a different order from the fields: start position and size first, then
    * thread id and first message id, so callers must follow this order.
    */
   public ConvLoadParam(int startPos, int threadSize, long threadId, long firstThreadMid) {
      this.threadId = threadId;
      this.startPos = startPos;
      this.threadSize = threadSize;
      this.firstThreadMid = firstThreadMid;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ConvLoadParam)) {
         return false;
      } else {
         ConvLoadParam that = (ConvLoadParam)obj;
         if (this.threadId != that.threadId) {
            return false;
         } else if (this.startPos != that.startPos) {
            return false;
         } else if (this.threadSize != that.threadSize) {
            return false;
         } else if (this.firstThreadMid != that.firstThreadMid) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Starts from threadId's hash times 31, folds in startPos and then threadSize with the
      // shared helper, and adds firstThreadMid's hash last.
      return Long.hashCode(this.firstThreadMid) + TextHelpers.hashStepInt(this.threadSize, TextHelpers.hashStepInt(this.startPos, Long.hashCode(this.threadId) * 31, 31), 31);
   }

   @Override
   public final String toString() {
      long threadId = this.threadId;
      int startPos = this.startPos;
      int threadSize = this.threadSize;
      long firstThreadMid = this.firstThreadMid;
      return "ConvLoadParam(threadId=" + threadId + ", startPos=" + startPos + ", threadSize=" + threadSize + ", firstThreadMid=" + firstThreadMid + ")";
   }
}
