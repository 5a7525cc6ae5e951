/*
 * A snack bar event with no data, shared through the static instance. Any two objects of this type
 * are equal and share one constant hash code, so the event works only as a signal.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HideIndefiniteSnackBar extends SnackBarEvent {
    public static final HideIndefiniteSnackBar instance = new HideIndefiniteSnackBar(null);

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HideIndefiniteSnackBar)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        return -1452489911;
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        return "HideIndefiniteSnackBar";
    }

    /**
     * The marker is only passed on to the superclass constructor; the static instance passes null.
     */
    public HideIndefiniteSnackBar(final DefaultConstructorMarker marker) {
        super(marker);
    }
}
