/*
 * A data-free snack bar event shared through the static instance. Every object of the type equals
 * every other and returns the same constant hash, so it acts only as a signal.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResetAmrState extends SnackBarEvent {
    public static final ResetAmrState instance = new ResetAmrState(null);

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResetAmrState)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        return -677682067;
    }

    @Override
    public final String toString() {
        return "ResetAmrState";
    }

    /**
     * The marker is only forwarded to the superclass constructor.
     */
    public ResetAmrState(final DefaultConstructorMarker marker) {
        super(marker);
    }
}
