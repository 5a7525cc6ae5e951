/*
 * Value event carrying one integer voice call state; equals, hashCode and toString use only that
 * state value.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import app.util.StringUtils;

public final class VoiceCallStateEvent extends ESChatEvent {
    public final int state;

    public VoiceCallStateEvent(int state) {
        super(null);
        this.state = state;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceCallStateEvent)) {
            return false;
        }
        return this.state == ((VoiceCallStateEvent) obj).state;
    }

    public int hashCode() {
        // The hash is the state itself, so state 2 hashes to 2.
        return Integer.valueOf(this.state).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("VoiceCallState(state=");
        return StringUtils.appendAndClose(builder, this.state, ")");
    }
}
