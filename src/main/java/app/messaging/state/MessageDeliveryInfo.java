/*
 * Immutable delivery snapshot for one message in one context: a total count plus received and
 * opened counts. All five fields take part in equals and hashCode, so any changed count gives a
 * different, unequal value.
 */
package app.messaging.state;

import app.injection.TextHelpers;
import app.util.StringUtils;

public final class MessageDeliveryInfo {
   public final long contextId;
   public final long mid;
   public final int total;
   public final int received;
   public final int opened;

   /**
    * Takes the numbers as given; nothing checks that received or opened stay within total.
    */
   public MessageDeliveryInfo(long contextId, long mid, int total, int received, int opened) {
      this.contextId = contextId;
      this.mid = mid;
      this.total = total;
      this.received = received;
      this.opened = opened;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MessageDeliveryInfo)) {
         return false;
      } else {
         MessageDeliveryInfo that = (MessageDeliveryInfo)obj;
         if (this.contextId != that.contextId) {
            return false;
         } else if (this.mid != that.mid) {
            return false;
         } else if (this.total != that.total) {
            return false;
         } else if (this.received != that.received) {
            return false;
         } else if (this.opened != that.opened) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example of the first step: contextId 1 and mid 2 give (2 + 1 * 31) * 31 = 1023 before
      // total is folded in. received follows, and opened is added last with no multiply.
      int hash = TextHelpers.hashStepInt(this.total, (Long.hashCode(this.mid) + Long.hashCode(this.contextId) * 31) * 31, 31);
      return Integer.hashCode(this.opened) + TextHelpers.hashStepInt(this.received, hash, 31);
   }

   @Override
   public final String toString() {
      long contextId = this.contextId;
      long mid = this.mid;
      int total = this.total;
      int received = this.received;
      int opened = this.opened;
      StringBuilder builder = (new StringBuilder("MessageDelivery(contextId=")).append(contextId).append(", mid=").append(mid).append(", total=").append(total).append(", received=").append(received).append(", opened=");
      return StringUtils.appendIntAndString(builder, opened, ")");
   }
}
