/*
 * Immutable triple of read-state flags. Its constructor can force any flag to false through a bit
 * mask, and equality and hash cover the three stored flags.
 */
package app.messaging.model;

import app.injection.TextHelpers;

public final class InCallMessageStatus {

    public final boolean newMessage;
    public final boolean messageRead;
    public final boolean prevUnreadMess;

    /**
     * Each set bit in dm overrides one argument: bit 1 clears newMessage, bit 2 clears messageRead
     * and bit 4 clears prevUnreadMess. For dm = 5 with all arguments true, only messageRead stays
     * true. With dm = 0 the arguments are kept as given.
     */
    public InCallMessageStatus(int dm, boolean newMessage, boolean messageRead, boolean prevUnreadMess) {
        if ((dm & 1) != 0) {
            newMessage = false;
        }

        if ((dm & 2) != 0) {
            messageRead = false;
        }

        if ((dm & 4) != 0) {
            prevUnreadMess = false;
        }

        this.newMessage = newMessage;
        this.messageRead = messageRead;
        this.prevUnreadMess = prevUnreadMess;
    }

    @Override
    public String toString() {
        return "InCallMessageStatus(newMessage=" + this.newMessage + ", messageRead=" + this.messageRead + ", prevUnreadMess=" + this.prevUnreadMess + ")";
    }

    @Override
    public int hashCode() {
        // TextHelpers.hashStepBoolean folds messageRead into a seed built from newMessage.
        // prevUnreadMess is then added without a further multiply by 31.
        int result = TextHelpers.hashStepBoolean(Boolean.hashCode(this.newMessage) * 31, 31, this.messageRead);
        result = Boolean.hashCode(this.prevUnreadMess) + result;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InCallMessageStatus)) {
            return false;
        } else {
            InCallMessageStatus that = (InCallMessageStatus) other;
            if (this.newMessage != that.newMessage) {
                return false;
            } else if (this.messageRead != that.messageRead) {
                return false;
            } else {
                return this.prevUnreadMess == that.prevUnreadMess;
            }
        }
    }
}
