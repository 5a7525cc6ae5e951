/*
 * Pairs an array of participants with an optional group id. Arrays do not override equals or
 * hashCode, so both methods here go through java.util.Arrays and compare the elements in order.
 * Two events built from distinct arrays holding equal elements are therefore equal, and a null
 * array equals only another null array.
 */
package app.contacts;

import com.milalia.eptt.core.common.Participant;

import java.util.Arrays;
import java.util.Objects;

public final class CallMessageEvent {
   public final Participant[] participants;
   public final Integer groupId;

   public CallMessageEvent(Participant[] participants, Integer groupId) {
      this.participants = participants;
      this.groupId = groupId;
   }

   @Override
   public String toString() {
      return "CallMessageEvent(participants=" + Arrays.toString(this.participants) + ", groupId=" + this.groupId + ")";
   }

   @Override
   public int hashCode() {
      // groupId is left out of the hash; equal events always have equal arrays, so they still hash
      // alike, and events differing only by group id simply share a hash.
      return this.participants != null ? Arrays.hashCode(this.participants) : 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      CallMessageEvent event = null;
      Class otherClass = other != null ? other.getClass() : null;
      // Requires the exact class, and a null other gives false here before any cast.
      if (!CallMessageEvent.class.equals(otherClass)) {
         return false;
      }

      if (other instanceof CallMessageEvent) {
         event = (CallMessageEvent)other;
      }

      if (event != null) {
         Participant[] participants = this.participants;
         // Both arrays null counts as a match, while one null and one non-null is a mismatch.
         if (participants != null) {
            Participant[] otherParticipants = event.participants;
            if (otherParticipants == null) {
               return false;
            }

            if (!Arrays.equals(participants, otherParticipants)) {
               return false;
            }
         } else if (event.participants != null) {
            return false;
         }

         if (!Objects.equals(this.groupId, event.groupId)) {
            return false;
         }
      }

      return true;
   }
}
