/*
 * Immutable pair of page size and maximum page size, compared field by field. The constructor
 * accepts any ints and does not check that pageSize stays at or below maxPageSize.
 */
package app.messaging.state;

import app.util.StringUtils;

public final class MessagePagingConfig {
   public final int pageSize;
   public final int maxPageSize;

   public MessagePagingConfig(int pageSize, int maxPageSize) {
      this.pageSize = pageSize;
      this.maxPageSize = maxPageSize;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MessagePagingConfig)) {
         return false;
      } else {
         MessagePagingConfig that = (MessagePagingConfig)obj;
         if (this.pageSize != that.pageSize) {
            return false;
         } else if (this.maxPageSize != that.maxPageSize) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example: pageSize 20 and maxPageSize 100 hash to 20 * 31 + 100 = 720.
      return Integer.hashCode(this.maxPageSize) + Integer.hashCode(this.pageSize) * 31;
   }

   @Override
   public final String toString() {
      int pageSize = this.pageSize;
      int maxPageSize = this.maxPageSize;
      StringBuilder builder = (new StringBuilder("MessPagingConfig(pageSize=")).append(pageSize).append(", maxPageSize=");
      return StringUtils.appendIntAndString(builder, maxPageSize, ")");
   }
}
