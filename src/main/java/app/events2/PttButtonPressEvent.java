/*
 * Value event for a PTT button press, carrying only the floorRequested flag, which decides
 * equality, hash and text.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

public final class PttButtonPressEvent extends ESChatEvent {
    public final boolean floorRequested;

    public PttButtonPressEvent(boolean floorRequested) {
        super(null);
        this.floorRequested = floorRequested;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PttButtonPressEvent)) {
            return false;
        }
        return this.floorRequested == ((PttButtonPressEvent) obj).floorRequested;
    }

    public int hashCode() {
        // Boolean hashCode is 1231 for true and 1237 for false, so only two hash values occur.
        return Boolean.valueOf(this.floorRequested).hashCode();
    }

    public String toString() {
        return "PttButtonPress(floorRequested=" + this.floorRequested + ")";
    }
}
