/*
 * Value event carrying a core Configuration that may be null; equality, hash and text defer to
 * that configuration.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.Configuration;

import kotlin.jvm.internal.Intrinsics;

public final class SetConfigEvent extends ESChatEvent {
    public final Configuration configuration;

    public SetConfigEvent(Configuration configuration) {
        super(null);
        // Stored without a null check; a null configuration is kept as is.
        this.configuration = configuration;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetConfigEvent)) {
            return false;
        }
        // Two events with null configurations compare equal, because areEqual treats a pair of
        // nulls as equal.
        return Intrinsics.areEqual(this.configuration, ((SetConfigEvent) obj).configuration);
    }

    public int hashCode() {
        Configuration config = this.configuration;
        // A null configuration hashes to 0, matching the equals rule that two nulls are equal.
        if (config == null) {
            return 0;
        }
        return config.hashCode();
    }

    public String toString() {
        return "SetConfig(configuration=" + this.configuration + ")";
    }
}
