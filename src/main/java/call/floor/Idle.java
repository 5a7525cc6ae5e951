package call.floor;


import com.milalia.eptt.android.pttbutton.CallFloorState;
import com.milalia.eptt.android.pttbutton.EntrySelectionType;

public final class Idle extends CallFloorState {

    public final boolean type;

    public final EntrySelectionType enumType;

    /**
     * hashCode dereferences enumType, so it must not be null. It is passed to f_2.f before it is
     * stored.
     */
    public Idle(EntrySelectionType enumType, boolean type) {
        super(null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(enumType, "type");
        this.enumType = enumType;
        this.type = type;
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
        return this.enumType == idle.enumType && this.type == idle.type;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.type) + (this.enumType.hashCode() * 31);
    }

    @Override
    public final String toString() {
        // The label "type" prints enumType, and the label "inCall" prints the boolean field named
        // type.
        StringBuilder sb = new StringBuilder("Idle(type=");
        sb.append(this.enumType);
        sb.append(", inCall=");
        sb.append(this.type);
        sb.append(")");
        return sb.toString();
    }
}
