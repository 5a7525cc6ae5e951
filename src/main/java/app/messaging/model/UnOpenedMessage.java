/*
 * Mutable record of three values for unopened messages, extending MessageEvent. toString, hashCode
 * and equals use only these three fields, so no superclass state takes part in equality.
 */
package app.messaging.model;

import app.injection.TextHelpers;

public final class UnOpenedMessage extends app.messaging.state.MessageEvent {

    /**
     * There is no constructor taking these fields, so they start at 0 and are assigned directly by
     * callers.
     */
    public long lastMessageId;
    public int newMessCount;
    public long firstNewMessId;

    @Override
    public String toString() {
        return "UnOpenedMessage(lastMessageId=" + this.lastMessageId + ", newMessCount=" + this.newMessCount + ", firstNewMessId=" + this.firstNewMessId + ")";
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.lastMessageId) * 31;
        result = TextHelpers.hashStepInt(this.newMessCount, result, 31);
        // firstNewMessId's hash is added last without a further multiply by 31.
        result = Long.hashCode(this.firstNewMessId) + result;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UnOpenedMessage)) {
            return false;
        } else {
            UnOpenedMessage that = (UnOpenedMessage) other;
            if (this.lastMessageId != that.lastMessageId) {
                return false;
            } else if (this.newMessCount != that.newMessCount) {
                return false;
            } else {
                return this.firstNewMessId == that.firstNewMessId;
            }
        }
    }
}
