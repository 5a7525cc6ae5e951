/*
 * Immutable record pairing a Message2 with two ids, tempId and realMid. All three fields take part
 * in equals and hashCode.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.Message2;

import kotlin.jvm.internal.Intrinsics;

public final class SendingMessage {
   public final long tempId;
   public final long realMid;
   public final Message2 message;

   /**
    * No argument is checked. A null message passes equals through Intrinsics.areEqual but makes
    * hashCode throw.
    */
   public SendingMessage(long tempId, long realMid, Message2 message) {
      this.tempId = tempId;
      this.realMid = realMid;
      this.message = message;
   }

   /** The id the message is listed under while sending (its temporary id). */
   public final long getMid() {
      return tempId;
   }

   /** The stored message as sent (it replaces the listed temporary copy). */
   public final Message2 getSentMessage() {
      return message;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof SendingMessage)) {
         return false;
      } else {
         SendingMessage that = (SendingMessage)obj;
         if (this.tempId != that.tempId) {
            return false;
         } else if (this.realMid != that.realMid) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, that.message)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Example: tempId 1 and realMid 2 give (2 + 1 * 31) * 31 = 1023, and the message's hash is
      // added to that.
      return (Long.hashCode(this.realMid) + Long.hashCode(this.tempId) * 31) * 31 + this.message.hashCode();
   }

   @Override
   public final String toString() {
      Message2 message = this.message;
      return "SendingMessage(tempId=" + this.tempId + ", realMid=" + this.realMid + ", message=" + message + ")";
   }
}
