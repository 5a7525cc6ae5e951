/*
 * Snack bar event asking for a snack bar to be shown again in a given layout. It is compared,
 * hashed and printed by that layout alone.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;


import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;

public final class ReshowSnackBar extends SnackBarEvent {
    public final LinearLayout view;

    public ReshowSnackBar(final LinearLayout view) {
        super(null);
        // The layout may be null. equals then matches only other events with a null layout, and
        // hashCode returns 0.
        this.view = view;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReshowSnackBar)) {
            return false;
        }
        final ReshowSnackBar reshowSnackBar = (ReshowSnackBar) o;
        if (!Intrinsics.areEqual(this.view, reshowSnackBar.view)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        final LinearLayout view = this.view;
        int hashCode = 0;
        if (view != null) {
            hashCode = view.hashCode();
        }
        return hashCode;
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final LinearLayout view = this.view;
        return "ReshowSnackBar(view=" + view + ")";
    }
}
