/*
 * Wraps one GroupList.Entry as an AppUtils subtype so a channel can be passed where an AppUtils is
 * expected. Equality and the hash come wholly from the wrapped entry, and a null entry hashes to
 * 0.
 */
package app.contacts;

import com.milalia.eptt.core.common.GroupList;

import app.util4.AppUtils;

import java.util.Objects;

public final class ChannelItem extends AppUtils {
   public final GroupList.Entry group;

   public ChannelItem(GroupList.Entry group) {
      this.group = group;
   }

   @Override
   public String toString() {
      return "Channel(group=" + this.group + ")";
   }

   @Override
   public int hashCode() {
      GroupList.Entry group = this.group;
      return group != null ? group.hashCode() : 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ChannelItem)) {
         return false;
      } else {
         ChannelItem item = (ChannelItem)other;
         return Objects.equals(this.group, item.group);
      }
   }
}
