/*
 * Value event reporting a new integer state for a transaction processor; equals, hashCode and
 * toString use only that state value.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import app.util.StringUtils;

public final class TransactionProcessorStateChangeEvent extends ESChatEvent {
    public final int state;

    public TransactionProcessorStateChangeEvent(int state) {
        super(null);
        this.state = state;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransactionProcessorStateChangeEvent)) {
            return false;
        }
        return this.state == ((TransactionProcessorStateChangeEvent) obj).state;
    }

    public int hashCode() {
        // The hash is the state value itself, so state 1 hashes to 1.
        return Integer.valueOf(this.state).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("TransactionProcessorStateChange(state=");
        return StringUtils.appendAndClose(builder, this.state, ")");
    }
}
