/*
 * Snack bar event asking for the emergency retry snack bar in a given layout, which may be null.
 * It is compared, hashed and printed by that layout only.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;


import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;

public final class ShowEmergencyRetrySnackBar extends SnackBarEvent {
    public final LinearLayout view;

    public ShowEmergencyRetrySnackBar(final LinearLayout view) {
        // The superclass receives null, as in the other snack bar events here.
        super(null);
        this.view = view;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShowEmergencyRetrySnackBar)) {
            return false;
        }
        final ShowEmergencyRetrySnackBar showEmergencyRetrySnackBar = (ShowEmergencyRetrySnackBar) o;
        if (!Intrinsics.areEqual(this.view, showEmergencyRetrySnackBar.view)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        final LinearLayout view = this.view;
        int hashCode = 0;
        // A null layout gives hash 0. This matches equals, where two null layouts are equal.
        if (view != null) {
            hashCode = view.hashCode();
        }
        return hashCode;
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final LinearLayout view = this.view;
        return "ShowEmergencyRetrySnackBar(view=" + view + ")";
    }
}
