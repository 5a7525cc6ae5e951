/*
 * Message event carrying one updated Message2, which is required to be non-null and alone decides
 * equality, hash and printed form.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.Message2;

import kotlin.jvm.internal.Intrinsics;

public final class MessageUpdate extends MessageEvent {
   public final Message2 update;

   public MessageUpdate(Message2 update) {
      super();
      // On failure the reported parameter name is "messUpdate", matching the toString label rather
      // than the field name.
      Intrinsics.checkNotNullParameter(update, "messUpdate");
      this.update = update;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof MessageUpdate)) {
         return false;
      } else {
         MessageUpdate that = (MessageUpdate)obj;
         if (!Intrinsics.areEqual(this.update, that.update)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Needs no null check, since the constructor refuses null.
      return this.update.hashCode();
   }

   @Override
   public final String toString() {
      Message2 update = this.update;
      return "MessageUpdate(messUpdate=" + update + ")";
   }
}
