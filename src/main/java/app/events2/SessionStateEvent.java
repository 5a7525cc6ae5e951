/*
 * Value event carrying one integer session state; equals, hashCode and toString use only that
 * state value.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import app.util.StringUtils;

public final class SessionStateEvent extends ESChatEvent {
    public final int state;

    public SessionStateEvent(int state) {
        super(null);
        this.state = state;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionStateEvent)) {
            return false;
        }
        return this.state == ((SessionStateEvent) obj).state;
    }

    public int hashCode() {
        // The hash is the state itself, so state 3 hashes to 3.
        return Integer.valueOf(this.state).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("SessionState(state=");
        return StringUtils.appendAndClose(builder, this.state, ")");
    }
}
