/*
 * Call-manager event sent under the "StateChange" label, carrying one integer state that alone
 * decides equality, hash and text.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

import app.util.StringUtils;

public final class StateChangeEvent extends CallManagerEvent {
    public final int state;

    public StateChangeEvent(int state) {
        super("StateChange", null);
        this.state = state;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StateChangeEvent)) {
            return false;
        }
        return this.state == ((StateChangeEvent) obj).state;
    }

    public int hashCode() {
        // The hash is the state itself, so state 5 hashes to 5.
        return Integer.valueOf(this.state).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("StateChange(state=");
        return StringUtils.appendAndClose(builder, this.state, ")");
    }
}
