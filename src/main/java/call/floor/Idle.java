/*
 * Floor state for an idle button, holding the entry's selection type and an inCall flag. Equality
 * compares the enum by identity plus the flag, and the hash combines both.
 */
package call.floor;


import com.milalia.eptt.android.pttbutton.CallFloorState;
import com.milalia.eptt.android.pttbutton.EntrySelectionType;

public final class Idle extends CallFloorState {

    public final boolean inCall;

    public final EntrySelectionType type;

    /**
     * hashCode dereferences enumType, so it must not be null. It is null-checked before it is
     * stored.
     */
    public Idle(EntrySelectionType enumType, boolean type) {
        // The boolean parameter named type is stored as inCall, while the enum argument becomes
        // the type field.
        super(null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(enumType, "type");
        this.type = enumType;
        this.inCall = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Idle)) {
            return false;
        }
        Idle idle = (Idle) obj;
        return this.type == idle.type && this.inCall == idle.inCall;
    }

    @Override
    public final int hashCode() {
        // The enum's hashCode is its identity hash, so the value can differ between runs while
        // equality stays the same; inCall adds 1231 when true and 1237 when false.
        return Boolean.hashCode(this.inCall) + (this.type.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // Each label prints the field of its name.
        StringBuilder sb = new StringBuilder("Idle(type=");
        sb.append(this.type);
        sb.append(", inCall=");
        sb.append(this.inCall);
        sb.append(")");
        return sb.toString();
    }
}
