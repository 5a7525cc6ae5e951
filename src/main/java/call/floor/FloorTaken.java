/*
 * Floor state for a floor that is held, carrying two flags; equality, hash and text form depend
 * only on those flags, so instances with equal flags are interchangeable.
 */
package call.floor;

import com.milalia.eptt.android.pttbutton.CallFloorState;

public final class FloorTaken extends CallFloorState {
    public final boolean pressable;
    public final boolean release;

    /**
     * The parameter order is release, then pressable; both are boolean, so swapped arguments still
     * compile.
     */
    public FloorTaken(boolean release, boolean pressable) {
        super(null);
        this.release = release;
        this.pressable = pressable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloorTaken)) {
            return false;
        }
        FloorTaken floorTaken = (FloorTaken) obj;
        return this.release == floorTaken.release && this.pressable == floorTaken.pressable;
    }

    @Override
    public final int hashCode() {
        // release is weighted by 31 and pressable is added; for example, both true gives 1231 * 31
        // + 1231 = 39392.
        return Boolean.hashCode(this.pressable) + (Boolean.hashCode(this.release) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FloorTaken(release=");
        sb.append(this.release);
        sb.append(", pressable=");
        sb.append(this.pressable);
        sb.append(")");
        return sb.toString();
    }
}
