/*
 * Holds the outcome of one ended call: who ended it, reason and drop-reason codes, group or
 * contact targets, participants, the ActiveCall itself and flags for messaging, emergency retry
 * and cancellation. The second constructor takes a bit mask that swaps four trailing arguments for
 * defaults before delegating to the first. callId reduces the call to its sort key. equals,
 * hashCode and toString cover all fourteen fields, so two events are equal only when every field
 * matches. contacts, callType and moAdhocMessageCid are not final, so changing them after
 * construction changes equality and the hash.
 */
package app.contacts;

import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.common.GroupList;

import app.injection.TextHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CallEndedEvent {
   public final boolean byMe;
   public final int reason;
   public final int dropReason;
   public final boolean sendMessage;
   public final boolean emergencyAutoRetry;
   public final boolean isGroupCall;
   /**
    * Raw, mutable and reassignable; replacing or editing it after the event is put in a hashed
    * collection changes its hash and strands the entry.
    */
   public ArrayList contacts;
   public final GroupList.Entry group;
   public final List<Participant> participants;
   public final boolean isMobileOriginated;
   public final ActiveCall call;
   public final boolean canceled;
   /**
    * Not final; the masked constructor sets it to -1 when bit 4096 is set.
    */
   public int callType;
   /**
    * Not final and may be null, both when passed as null and when bit 8192 of the mask replaces
    * it.
    */
   public Long moAdhocMessageCid;

   /**
    * Stores every argument by reference, so a caller that later edits the contacts list or
    * participants list changes this event too; the raw participants list is assigned to
    * List<Participant> unchecked.
    */
   public CallEndedEvent(boolean byMe, int reason, int dropReason, boolean sendMessage, boolean emergencyAutoRetry, boolean isGroupCall, ArrayList contacts, GroupList.Entry group, List participants, boolean isMobileOriginated, ActiveCall call, boolean canceled, int callType, Long moAdhocMessageCid) {
      this.byMe = byMe;
      this.reason = reason;
      this.dropReason = dropReason;
      this.sendMessage = sendMessage;
      this.emergencyAutoRetry = emergencyAutoRetry;
      this.isGroupCall = isGroupCall;
      this.contacts = contacts;
      this.group = group;
      this.participants = participants;
      this.isMobileOriginated = isMobileOriginated;
      this.call = call;
      this.canceled = canceled;
      this.callType = callType;
      this.moAdhocMessageCid = moAdhocMessageCid;
   }

   /** The ended call's id in the call processor (its sort key), 0 without a call. */
   public final int callId() {
      return call != null ? call.getSortKey() : 0;
   }

   // Parameters whose bit is set in defaultsMask take their default value.
   public CallEndedEvent(boolean byMe, int reason, int dropReason, boolean sendMessage, boolean emergencyAutoRetry, boolean isGroupCall, ArrayList contacts, GroupList.Entry group, List participants, boolean isMobileOriginated, ActiveCall call, boolean canceled, int callType, Long moAdhocMessageCid, int defaultsMask) {
      // Only bits 512, 2048, 4096 and 8192 are read, and any other bit has no effect. For example,
      // mask 12288 (4096 | 8192) gives callType -1 and a null moAdhocMessageCid, while
      // isMobileOriginated and canceled keep the passed values.
      this(byMe, reason, dropReason, sendMessage, emergencyAutoRetry, isGroupCall, contacts, group, participants,
            (defaultsMask & 512) != 0 ? false : isMobileOriginated, call,
            (defaultsMask & 2048) != 0 ? false : canceled,
            (defaultsMask & 4096) != 0 ? -1 : callType,
            (defaultsMask & 8192) != 0 ? null : moAdhocMessageCid);
   }

   @Override
   public String toString() {
      // The participants field is printed under the label participantsArray, so search logs for
      // that label rather than the field name.
      return "CallEndedEvent(byMe=" + this.byMe + ", reason=" + this.reason + ", dropReason=" + this.dropReason + ", sendMessage=" + this.sendMessage + ", emergencyAutoRetry=" + this.emergencyAutoRetry + ", isGroupCall=" + this.isGroupCall + ", contacts=" + this.contacts + ", group=" + this.group + ", participantsArray=" + this.participants + ", isMobileOriginated=" + this.isMobileOriginated + ", call=" + this.call + ", canceled=" + this.canceled + ", callType=" + this.callType + ", moAdhocMessageCid=" + this.moAdhocMessageCid + ")";
   }

   @Override
   public int hashCode() {
      // Builds the hash as a chain that multiplies by 31 between fields, taking them in the same
      // order that equals compares them.
      int result = Boolean.hashCode(this.byMe) * 31;
      result = TextHelpers.hashStepInt(this.reason, result, 31);
      result = TextHelpers.hashStepBoolean(TextHelpers.hashStepBoolean(TextHelpers.hashStepBoolean(TextHelpers.hashStepInt(this.dropReason, result, 31), 31, this.sendMessage), 31, this.emergencyAutoRetry), 31, this.isGroupCall);
      ArrayList contacts = this.contacts;
      // A null reference adds 0 to the chain, which matches equals treating two nulls as equal
      // through Objects.equals.
      result = (result + (contacts == null ? 0 : contacts.hashCode())) * 31;
      GroupList.Entry group = this.group;
      result = (result + (group == null ? 0 : group.hashCode())) * 31;
      List participants = this.participants;
      result = TextHelpers.hashStepBoolean((result + (participants == null ? 0 : participants.hashCode())) * 31, 31, this.isMobileOriginated);
      ActiveCall call = this.call;
      result = TextHelpers.hashStepBoolean((result + (call == null ? 0 : call.hashCode())) * 31, 31, this.canceled);
      result = TextHelpers.hashStepInt(this.callType, result, 31);
      Long moAdhocMessageCid = this.moAdhocMessageCid;
      // The last field is added without the trailing multiply by 31 that the reference fields
      // before it get.
      return result + (moAdhocMessageCid != null ? moAdhocMessageCid.hashCode() : 0);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CallEndedEvent)) {
         return false;
      } else {
         CallEndedEvent event = (CallEndedEvent)other;
         // Checks primitives by value and references with Objects.equals, stopping at the first
         // field that differs.
         if (this.byMe != event.byMe) {
            return false;
         } else if (this.reason != event.reason) {
            return false;
         } else if (this.dropReason != event.dropReason) {
            return false;
         } else if (this.sendMessage != event.sendMessage) {
            return false;
         } else if (this.emergencyAutoRetry != event.emergencyAutoRetry) {
            return false;
         } else if (this.isGroupCall != event.isGroupCall) {
            return false;
         } else if (!Objects.equals(this.contacts, event.contacts)) {
            return false;
         } else if (!Objects.equals(this.group, event.group)) {
            return false;
         } else if (!Objects.equals(this.participants, event.participants)) {
            return false;
         } else if (this.isMobileOriginated != event.isMobileOriginated) {
            return false;
         } else if (!Objects.equals(this.call, event.call)) {
            return false;
         } else if (this.canceled != event.canceled) {
            return false;
         } else if (this.callType != event.callType) {
            return false;
         } else {
            return Objects.equals(this.moAdhocMessageCid, event.moAdhocMessageCid);
         }
      }
   }
}
