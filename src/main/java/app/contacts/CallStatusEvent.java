/*
 * A status snapshot for one index: a transmit item, an active-call count, a widget background and
 * a reason string. isEmergencyTalking is always false, because the only constructor fixes it.
 * hashCode dereferences tx, background and reason directly, so these must be non-null for the
 * event to be hashed, while equals accepts nulls through Objects.equals.
 */
package app.contacts;

import com.milalia.eptt.android.model.CallWidgetBackground;

import app.injection.TextHelpers;
import app.util4.AppUtils;

import java.util.Objects;

public final class CallStatusEvent {
   public final int index;
   public final AppUtils tx;
   public final int activeCount;
   public final CallWidgetBackground background;
   public final boolean isEmergencyTalking;
   public final String reason;

   public CallStatusEvent(int index, AppUtils tx, int activeCount, CallWidgetBackground background, String reason) {
      this.index = index;
      this.tx = tx;
      this.activeCount = activeCount;
      this.background = background;
      this.isEmergencyTalking = false;
      this.reason = reason;
   }

   @Override
   public String toString() {
      return "CallStatusEvent(index=" + this.index + ", tx=" + this.tx + ", activeCount=" + this.activeCount + ", background=" + this.background + ", isEmergencyTalking=" + this.isEmergencyTalking + ", reason=" + this.reason + ")";
   }

   @Override
   public int hashCode() {
      int result = Integer.hashCode(this.index) * 31;
      // Throws NullPointerException if tx is null; background at the next steps and reason at the
      // end behave the same way.
      result = (this.tx.hashCode() + result) * 31;
      result = TextHelpers.hashStepInt(this.activeCount, result, 31);
      result = TextHelpers.hashStepBoolean((this.background.hashCode() + result) * 31, 31, this.isEmergencyTalking);
      return this.reason.hashCode() + result;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CallStatusEvent)) {
         return false;
      } else {
         CallStatusEvent event = (CallStatusEvent)other;
         if (this.index != event.index) {
            return false;
         } else if (!Objects.equals(this.tx, event.tx)) {
            return false;
         } else if (this.activeCount != event.activeCount) {
            return false;
         } else if (this.background != event.background) {
            return false;
         } else if (this.isEmergencyTalking != event.isEmergencyTalking) {
            return false;
         } else {
            return Objects.equals(this.reason, event.reason);
         }
      }
   }
}
