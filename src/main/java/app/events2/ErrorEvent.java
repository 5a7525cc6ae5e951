/*
 * Value event holding an integer error code and an optional extra string; equality compares both,
 * and a null extra matches only another null.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent extends ESChatEvent {
    public final int error;
    public final String extra;

    public ErrorEvent(int error, String extra) {
        super(null);
        this.error = error;
        this.extra = extra;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorEvent)) {
            return false;
        }
        ErrorEvent errorEvent = (ErrorEvent) obj;
        return this.error == errorEvent.error && Intrinsics.areEqual(this.extra, errorEvent.extra);
    }

    public int hashCode() {
        int hashCode = Integer.valueOf(this.error).hashCode() * 31;
        String str = this.extra;
        // A null extra adds 0, so error 5 with no extra hashes to 5 * 31 = 155.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "Error(error=" + this.error + ", extra=" + this.extra + ")";
    }
}
