/*
 * Immutable snapshot of a conversation: counts, message positions and ids, the latest message's
 * metadata and an optional date. Only the constructor sets the fields, and toString, hashCode and
 * equals read them. equals compares every field, including the message through its own equals. The
 * message must be non-null, while the date may be null.
 */
package app.messaging.model;

import app.injection.TextHelpers;

import app.messaging.state.ChatMessageMetaData;

import java.util.Arrays;
import java.util.Date;

public final class ConversationThread {

    public final int threadSize;
    public final int unOpenedCount;
    public final int lastSeenMessPos;
    public final long lastSeenMid;
    public final long firstMessIdInCov;

    public final ChatMessageMetaData message;

    public final Date minExportDate;

    /**
     * Fails fast if message is null. Every other argument is stored unchecked, so negative counts
     * or ids pass through unchanged.
     */
    public ConversationThread(int threadSize, int unOpenedCount, int lastSeenMessPos, long lastSeenMid, long firstMessIdInCov, ChatMessageMetaData message, Date minExportDate) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.threadSize = threadSize;
        this.unOpenedCount = unOpenedCount;
        this.lastSeenMessPos = lastSeenMessPos;
        this.lastSeenMid = lastSeenMid;
        this.firstMessIdInCov = firstMessIdInCov;
        this.message = message;
        this.minExportDate = minExportDate;
    }

    @Override
    public String toString() {
        return "ConversationThread(threadSize=" + this.threadSize + ", unOpenedCount=" + this.unOpenedCount + ", lastSeenMessPos=" + this.lastSeenMessPos + ", lastSeenMid=" + this.lastSeenMid + ", firstMessIdInCov=" + this.firstMessIdInCov + ", message=" + this.message + ", minExportDate=" + this.minExportDate + ")";
    }

    public int hashCode() {
        int result = Integer.hashCode(this.threadSize) * 31;
        result = TextHelpers.hashStepInt(this.unOpenedCount, result, 31);
        result = TextHelpers.hashStepInt(this.lastSeenMessPos, result, 31);
        result = (Long.hashCode(this.lastSeenMid) + result) * 31;
        // The message enters the hash only through the contents of its participant array, hashed
        // element by element with Arrays.hashCode, not through the message's own hashCode.
        result = ((Long.hashCode(this.firstMessIdInCov) + result) * 31 + Arrays.hashCode(this.message.getMessageParticipants())) * 31;
        // A null date contributes 0 here, after the running total has been multiplied by 31 once
        // more.
        result = result + (this.minExportDate == null ? 0 : this.minExportDate.hashCode());
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConversationThread)) {
            return false;
        } else {
            ConversationThread that = (ConversationThread) other;
            if (this.threadSize != that.threadSize) {
                return false;
            } else if (this.unOpenedCount != that.unOpenedCount) {
                return false;
            } else if (this.lastSeenMessPos != that.lastSeenMessPos) {
                return false;
            } else if (this.lastSeenMid != that.lastSeenMid) {
                return false;
            } else if (this.firstMessIdInCov != that.firstMessIdInCov) {
                return false;
            } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, that.message)) {
                return false;
            } else {
                // Intrinsics.areEqual treats two null dates as equal and calls equals otherwise.
                return kotlin.jvm.internal.Intrinsics.areEqual(this.minExportDate, that.minExportDate);
            }
        }
    }
}
