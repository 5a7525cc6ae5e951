/*
 * Value event carrying a single connected flag, which alone decides equality, hash and text.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

public final class ServerConnectedEvent extends ESChatEvent {
    public final boolean connected;

    public ServerConnectedEvent(boolean connected) {
        super(null);
        this.connected = connected;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerConnectedEvent)) {
            return false;
        }
        return this.connected == ((ServerConnectedEvent) obj).connected;
    }

    public int hashCode() {
        // Boolean hashCode is 1231 for true and 1237 for false.
        return Boolean.valueOf(this.connected).hashCode();
    }

    public String toString() {
        // The text uses the label "ConnectedToServer", not the class name, so logs show that
        // string.
        return "ConnectedToServer(connected=" + this.connected + ")";
    }
}
