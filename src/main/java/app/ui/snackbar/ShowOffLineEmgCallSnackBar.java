/*
 * A snack bar event wrapping one LinearLayout. Equality and hash delegate to that layout and
 * handle null, so two events are equal exactly when their layouts are equal or both are null.
 */
package app.ui.snackbar;

import android.widget.LinearLayout;
import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;
import java.util.Objects;

/**
 * Snack bar event for an emergency call while offline, shown in the given layout.
 */
public final class ShowOffLineEmgCallSnackBar extends SnackBarEvent {
    public final LinearLayout view;

    public ShowOffLineEmgCallSnackBar(LinearLayout view) {
        super(null);
        this.view = view;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowOffLineEmgCallSnackBar)) {
            return false;
        }
        ShowOffLineEmgCallSnackBar o = (ShowOffLineEmgCallSnackBar) other;
        LinearLayout otherView = o.view;
        return Objects.equals(this.view, otherView);
    }

    @Override
    public int hashCode() {
        LinearLayout _this = this.view;
        // A null layout hashes to 0, which agrees with equals treating two null layouts as equal.
        if (_this == null) {
            return 0;
        }
        return _this.hashCode();
    }

    @Override
    public String toString() {
        return "ShowOffLineEmgCallSnackBar(view=" + this.view + ")";
    }
}
