/*
 * List-manager event holding an integer error code and an optional extra string; equality compares
 * both, and a null extra matches only another null.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;

import app.injection.TextHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class ListErrorEvent extends ListManagerEvent {
    public final int error;
    public final String extra;

    public ListErrorEvent(int error, String extra) {
        super(null);
        this.error = error;
        this.extra = extra;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListErrorEvent)) {
            return false;
        }
        ListErrorEvent listErrorEvent = (ListErrorEvent) obj;
        return this.error == listErrorEvent.error && Intrinsics.areEqual(this.extra, listErrorEvent.extra);
    }

    public int hashCode() {
        int hashCode = Integer.valueOf(this.error).hashCode() * 31;
        String str = this.extra;
        // A null extra adds 0, so error 2 with no extra hashes to 2 * 31 = 62.
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        // The text begins with "Error(", the same prefix ErrorEvent prints, so log lines alone do
        // not tell the two apart.
        StringBuilder builder = new StringBuilder("Error(error=");
        builder.append(this.error);
        builder.append(", extra=");
        return TextHelpers.appendTwo(builder, this.extra, ")");
    }
}
