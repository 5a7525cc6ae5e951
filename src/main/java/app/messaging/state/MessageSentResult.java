/*
 * Immutable record of four numbers that links a context id, a temporary sending id and the
 * assigned message id with a result code. Equality, hash and string form use all four in
 * declaration order.
 */
package app.messaging.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Represents a mapping between context thread, local temp id and sent message received id.
 *
 * @property contextId message destination receiver.
 * @property tmpId message temp sending id.
 * @property mid sent message id.
 * @property result sending result.
 */
public final class MessageSentResult {

    public final long contextId;

    public final long tmpId;

    public final long mid;

    public final int result;

    public MessageSentResult(long contextId, long tmpId, long mid, int result) {
        this.contextId = contextId;
        this.tmpId = tmpId;
        this.mid = mid;
        this.result = result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessageSentResult)) {
            return false;
        } else {
            MessageSentResult that = (MessageSentResult)other;
            if (this.contextId != that.contextId) {
                return false;
            } else if (this.tmpId != that.tmpId) {
                return false;
            } else if (this.mid != that.mid) {
                return false;
            } else {
                if (this.result != that.result) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // The local is named result2 so it does not shadow the result field. Each long folds as
        // (int)(v ^ (v >>> 32)); for contextId 1, tmpId 2, mid 3 and result 0 the chain gives
        // ((1*31 + 2)*31 + 3)*31 + 0 = 31806.
        int result2 = Long.hashCode(contextId);
        result2 = result2 * 31 + Long.hashCode(tmpId);
        result2 = result2 * 31 + Long.hashCode(mid);
        result2 = result2 * 31 + Integer.hashCode(this.result);
        return result2;
    }

    @Override
    @NotNull
    public String toString() {
        // Labelled MessageSent, the same prefix the MessageSent event prints, so logs tell the two
        // apart only by their field names.
        return "MessageSent(contextId=" + this.contextId + ", tmpId=" + this.tmpId + ", mid=" + this.mid + ", result=" + this.result + ")";
    }
}
