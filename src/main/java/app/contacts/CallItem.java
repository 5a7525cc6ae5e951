/*
 * Wraps one ActiveCall as an AppUtils subtype so a call can be passed where an AppUtils is
 * expected, as with CallStatusEvent's tx field. Equality and the hash come wholly from the wrapped
 * call; a null call hashes to 0 and equals only another item holding null.
 */
package app.contacts;

import com.milalia.eptt.android.service.ActiveCall;

import app.util4.AppUtils;

import java.util.Objects;

public final class CallItem extends AppUtils {
   public final ActiveCall call;

   public CallItem(ActiveCall call) {
      this.call = call;
   }

   @Override
   public String toString() {
      return "Call(call=" + this.call + ")";
   }

   @Override
   public int hashCode() {
      ActiveCall call = this.call;
      return call != null ? call.hashCode() : 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CallItem)) {
         return false;
      } else {
         CallItem item = (CallItem)other;
         return Objects.equals(this.call, item.call);
      }
   }
}
