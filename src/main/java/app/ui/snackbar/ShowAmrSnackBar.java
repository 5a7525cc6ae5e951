/*
 * Snack bar event holding a target layout and the emeState string. Either may be null, and
 * equality, hashing and text cover both fields.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;

import app.injection.TextHelpers;

public final class ShowAmrSnackBar extends SnackBarEvent {
    public final String emeState;
    public final LinearLayout view;

    public ShowAmrSnackBar(final LinearLayout view, final String emeState) {
        // The superclass receives null, as in the other snack bar events here.
        super(null);
        this.view = view;
        this.emeState = emeState;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowAmrSnackBar)) {
            return false;
        }
        final ShowAmrSnackBar showAmrSnackBar = (ShowAmrSnackBar)o;
        if (!Intrinsics.areEqual(this.view, showAmrSnackBar.view)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emeState, showAmrSnackBar.emeState)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        final LinearLayout view = this.view;
        int n = 0;
        int hashCode;
        if (view == null) {
            hashCode = 0;
        } else {
            hashCode = view.hashCode();
        }
        // A null field counts as 0 before combining. Example: a null view and an emeState with
        // hash 7 give 0 * 31 + 7 = 7.
        final int n2 = hashCode * 31;
        final String emeState = this.emeState;
        if (emeState != null) {
            n = emeState.hashCode();
        }
        return n2 + n;
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final LinearLayout view = this.view;
        final String emeState = this.emeState;
        final StringBuilder sb = new StringBuilder("ShowAmrSnackBar(view=");
        sb.append(view);
        sb.append(", emeState=");
        // The builder is handed to TextHelpers.appendTwo with emeState and the closing
        // parenthesis, and its result is the returned text.
        return TextHelpers.appendTwo(sb, emeState, ")");
    }
}
