/*
 * Immutable snapshot of one chat message: numeric ids and counters, a timestamp, status and type
 * codes, summary and body text, an encoded image string, the sender's uid and participant object,
 * and a ConversationKey context. Equals compares all fourteen fields one by one in declaration
 * order and stops at the first difference, hashCode folds each into a 31-multiplier chain, and
 * toString prints every one. Every field is final, so an instance never changes after
 * construction.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.ConversationKey;
import com.milalia.eptt.core.common.MessageParticipant;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model for a chat message.
 *
 * @property: mid the unique id of the message
 * @property: opened the opened state of the message.
 * @property: received the received state of the message.
 * @property: fetching if the message is being received.
 * @property: total the message total.
 * @property: timestamp the time of the message.
 * @property: status the message status
 * @property: type the message type
 * @property: summary the message summary text.
 * @property: text the message text.
 * @property: image the encoded image
 * @property: senderUid the uid of the sender of the message
 * @property: sender participant of the message
 * @property: cxtInfo the message context
 */


public final class ChatMessage {

    public final long mid;
    public final int opened;
    public final int received;
    public final boolean fetching;
    public final int total;
    public final long timestamp;
    public final int status;
    public final int type;
    public final @NotNull String summary;
    public final @NotNull String text;
    public final String image;
    public final int senderUid;
    /**
     * Sender and context are compared through their own equals, so message equality depends on how
     * MessageParticipant and ConversationKey define it.
     */
    public final @NotNull MessageParticipant sender;
    public final @NotNull ConversationKey cxtInfo;

    /**
     * Stores every argument as given with no validation, copying or defaults; callers pass all
     * fourteen values in this positional order, with longs at the first and sixth positions.
     */
    public ChatMessage(
        long mid, int opened, int received, boolean fetching,
        int total, long timestamp, int status, int type,
        @NotNull String summary, @NotNull String text, String image,
        int senderUid, @NotNull MessageParticipant sender, @NotNull ConversationKey cxtInfo
        ) {
        this.mid = mid;
        this.opened = opened;
        this.received = received;
        this.fetching = fetching;
        this.total = total;
        this.timestamp = timestamp;
        this.status = status;
        this.type = type;
        this.summary = summary;
        this.text = text;
        this.image = image;
        this.senderUid = senderUid;
        this.sender = sender;
        this.cxtInfo = cxtInfo;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatMessage)) {
            return false;
        } else {
            ChatMessage that = (ChatMessage)other;
            // Checks run in declaration order and return false at the first mismatch, so messages
            // with different ids exit after one comparison.
            if (this.mid != that.mid) {
                return false;
            } else if (this.opened != that.opened) {
                return false;
            } else if (this.received != that.received) {
                return false;
            } else if (this.fetching != that.fetching) {
                return false;
            } else if (this.total != that.total) {
                return false;
            } else if (this.timestamp != that.timestamp) {
                return false;
            } else if (this.status != that.status) {
                return false;
            } else if (this.type != that.type) {
                return false;
            } else if (!Intrinsics.areEqual(this.summary, that.summary)) {
                return false;
            } else if (!Intrinsics.areEqual(this.text, that.text)) {
                return false;
            } else if (!this.image.equals(that.image)) {
                return false;
            } else if (this.senderUid != that.senderUid) {
                return false;
            } else if (!Intrinsics.areEqual(this.sender, that.sender)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cxtInfo, that.cxtInfo)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id as (int)(mid ^ (mid >>> 32)); each later field is
        // added after multiplying by 31, with int overflow wrapping. For mid 1 and opened 2 the
        // chain starts at 1, then 1*31 + 2 = 33.
        int result = Long.hashCode(mid);
        result = result * 31 + Integer.hashCode(opened);
        result = result * 31 + Integer.hashCode(received);
        result = result * 31 + Boolean.hashCode(fetching);
        result = result * 31 + Integer.hashCode(total);
        result = result * 31 + Long.hashCode(timestamp);
        result = result * 31 + Integer.hashCode(status);
        result = result * 31 + Integer.hashCode(type);
        result = result * 31 + this.summary.hashCode();
        result = result * 31 + this.text.hashCode();
        result = result * 31 + this.image.hashCode();
        result = result * 31 + Integer.hashCode(senderUid);
        result = result * 31 + this.sender.hashCode();
        result = result * 31 + this.cxtInfo.hashCode();
        return result;
    }

    @Override
    public @NotNull String toString() {
        // Prints every field, including the whole encoded image and message text, under the
        // ESChatMessage label.
        return "ESChatMessage(mid=" + this.mid
                + ", opened=" + this.opened
                + ", received=" + this.received
                + ", fetching=" + this.fetching
                + ", total=" + this.total
                + ", timestamp=" + this.timestamp
                + ", status=" + this.status
                + ", type=" + this.type
                + ", summary=" + this.summary
                + ", text=" + this.text
                + ", image=" + this.image
                + ", senderUid=" + this.senderUid
                + ", sender=" + this.sender
                + ", cxtInfo=" + this.cxtInfo
                + ")";
    }
}
