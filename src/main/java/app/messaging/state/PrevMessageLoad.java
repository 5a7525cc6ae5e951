package app.messaging.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks the retrieval of a previous page of messages for a thread.
 *
 * @property: threadId the id of the message thread.
 * @property: firstThreadMid the MID of the first message in the thread.
 * @property: prevLoadStartPos the start position of the previous load.
 */
public final class PrevMessageLoad {
    public final long threadId;

    public final long firstThreadMid;

    /**
     * An int position, unlike the two long ids beside it.
     */
    public final int prevLoadStartPos;

    public PrevMessageLoad(long threadId, long firstThreadMid, int prevLoadStartPos) {
        this.threadId = threadId;
        this.firstThreadMid = firstThreadMid;
        this.prevLoadStartPos = prevLoadStartPos;
    }

    /**
     * All three fields must match, so the same thread with a new start position is a different
     * load.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PrevMessageLoad)) {
            return false;
        } else {
            PrevMessageLoad that = (PrevMessageLoad)other;
            if (this.threadId != that.threadId) {
                return false;
            } else if (this.firstThreadMid != that.firstThreadMid) {
                return false;
            } else {
                if (this.prevLoadStartPos != that.prevLoadStartPos) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * 31-multiplier chain over the fields equals checks. For example, threadId 1, firstThreadMid 2
     * and prevLoadStartPos 0 give 1, then 33, then 1023.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(threadId);
        result = result * 31 + Long.hashCode(firstThreadMid);
        result = result * 31 + Integer.hashCode(prevLoadStartPos);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "PrevMessLoad(threadId=" + this.threadId + ", firstThreadMid=" + this.firstThreadMid + ", prevLoadStartPos=" + this.prevLoadStartPos + ")";
    }
}
