/*
 * Snack bar event describing a disconnection error. It holds a layout that may be null, an int
 * error code and a UiStartupHandler named isConnected. Equality compares all three fields, and the
 * hash combines them in the same order.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;

import app.injection.TextHelpers;
import app.injection.UiStartupHandler;

public final class ShowDisconnectedErrorSnackBar extends SnackBarEvent {
    public final LinearLayout view;
    public final int error;
    public final UiStartupHandler isConnected;

    public ShowDisconnectedErrorSnackBar(final LinearLayout view, final int error, final UiStartupHandler isConnected) {
        super(null);
        // isConnected is stored without a null check, yet hashCode calls its hashCode directly, so
        // hashing this event needs a non-null isConnected.
        this.view = view;
        this.error = error;
        this.isConnected = isConnected;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowDisconnectedErrorSnackBar)) {
            return false;
        }
        final ShowDisconnectedErrorSnackBar showDisconnectedErrorSnackBar = (ShowDisconnectedErrorSnackBar) o;
        if (!Intrinsics.areEqual(this.view, showDisconnectedErrorSnackBar.view)) {
            return false;
        }
        if (this.error != showDisconnectedErrorSnackBar.error) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isConnected, showDisconnectedErrorSnackBar.isConnected)) {
            return false;
        }

        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        final LinearLayout view = this.view;
        int hashCode = 0;
        if (view == null) {
            hashCode = 0;
        } else {
            hashCode = view.hashCode();
        }
        // The layout hash, 0 when null, is multiplied by 31 and passed with error to
        // TextHelpers.hashStepInt; isConnected's hash is added to that result.
        return this.isConnected.hashCode() + TextHelpers.hashStepInt(this.error, hashCode * 31, 31);
    }

    @Override
    public final String toString() {
        final LinearLayout view = this.view;
        final int error = this.error;
        final UiStartupHandler isConnected = this.isConnected;
        final StringBuilder sb = new StringBuilder("ShowDisconnectedErrorSnackBar(view=");
        sb.append(view);
        sb.append(", error=");
        sb.append(error);
        sb.append(", isConnected=");
        sb.append(isConnected);
        sb.append(")");
        return sb.toString();
    }
}
