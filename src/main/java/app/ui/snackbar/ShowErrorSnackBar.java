/*
 * A value-style snack bar event pairing a view with an error code. Equality and hash both use the
 * view's own equals and hashCode plus the code, so two events for the same view and code behave as
 * the same key in sets and maps.
 */
package app.ui.snackbar;

import android.view.View;
import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;
import java.util.Objects;

/**
 * Snack bar event that shows an error code for the given view.
 */
public final class ShowErrorSnackBar extends SnackBarEvent {
	public final View view;
	public final int error;

	public ShowErrorSnackBar(View view, int errorCode) {
		super(null);
		this.view = view;
		this.error = errorCode;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ShowErrorSnackBar)) {
			return false;
		}
		ShowErrorSnackBar o = (ShowErrorSnackBar) other;

		View otherView = o.view;
		if (!Objects.equals(this.view, otherView)) {
			return false;
		}
		return Integer.hashCode(this.error) == Integer.hashCode(o.error);
	}

	@Override
	public int hashCode() {
		View _this = this.view;
		// A null view hashes to 0; for example a null view with error 7 gives 0 * 31 + 7 = 7.
		int _ret = _this == null ? 0 : _this.hashCode();
		_ret *= 31;
		_ret += Integer.hashCode(this.error);
		return _ret;
	}

	@Override
	public String toString() {
		return "ShowErrorSnackBar(view=" + this.view + ", error=" + this.error + ")";
	}
}
