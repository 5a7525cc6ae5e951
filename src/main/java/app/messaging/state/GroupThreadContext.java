/*
 * Holds a group's name and a blocked flag. The name is required and fixed, while blocked can
 * change after construction.
 */
package app.messaging.state;

import kotlin.jvm.internal.Intrinsics;

public final class GroupThreadContext {
   public final String grpName;
   /**
    * Mutable, yet part of equals and hashCode, so flipping it changes the object's hash.
    */
   public boolean blocked;

   public GroupThreadContext(String grpName, boolean blocked) {
      Intrinsics.checkNotNullParameter(grpName, "grpName");
      this.grpName = grpName;
      this.blocked = blocked;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof GroupThreadContext)) {
         return false;
      } else {
         GroupThreadContext that = (GroupThreadContext)obj;
         if (!Intrinsics.areEqual(this.grpName, that.grpName)) {
            return false;
         } else if (this.blocked != that.blocked) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example: name "A" hashes to 65, times 31 gives 2015, plus 1231 for blocked true gives 3246
      // (2015 + 1237 = 3252 if false).
      return Boolean.hashCode(this.blocked) + this.grpName.hashCode() * 31;
   }

   @Override
   public final String toString() {
      String grpName = this.grpName;
      boolean blocked = this.blocked;
      return "GroupThreadContext(grpName=" + grpName + ", blocked=" + blocked + ")";
   }
}
