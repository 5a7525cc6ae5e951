/*
 * A value-style snack bar event carrying an optional error code, a view, a session state and extra
 * text. Equality compares all four fields in that order, null-aware for the error, view and extra,
 * and the hash folds the same four fields with the factor 31.
 */
package app.ui.snackbar;

import android.view.View;
import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;
import java.util.Objects;

/**
 * Snack bar event for the network being offline, with an optional error code, the session state
 * and extra text.
 */
public final class ShowNetworkOfflineSnackBar extends SnackBarEvent {

	public final Integer error;

	public final View view;

	public final int sessionState;

	public final String extra;

	public ShowNetworkOfflineSnackBar(Integer error, View view, int sessionState, String extra) {
		super(null);
		this.error = error;
		this.view = view;
		this.sessionState = sessionState;
		this.extra = extra;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ShowNetworkOfflineSnackBar)) {
			return false;
		}
		ShowNetworkOfflineSnackBar o = (ShowNetworkOfflineSnackBar) other;

		Integer otherError = o.error;
		if (!Objects.equals(this.error, otherError)) {
			return false;
		}

		View otherView = o.view;
		if (!Objects.equals(this.view, otherView)) {
			return false;
		}

		int otherSessionState = o.sessionState;
		// Integer.hashCode of an int is the int itself, so this compares the two session states
		// directly.
		if (Integer.hashCode(this.sessionState) != Integer.hashCode(otherSessionState)) {
			return false;
		}

		String otherExtra = o.extra;
		return Objects.equals(this.extra, otherExtra);
	}

	@Override
	public int hashCode() {
		Integer _this = this.error;
		// Fold: ((h(error) * 31 + h(view)) * 31 + sessionState) * 31 + h(extra), with a null error
		// or view counting as 0; for example error 2, a null view and state 1 give 59613 before
		// the hash of extra is added.
		int _ret = (_this == null ? 0 : _this.hashCode());
		_ret *= 31;

		View _that = this.view;
		_ret += (_that == null ? 0 : _that.hashCode());
		_ret *= 31;
		_ret += Integer.hashCode(this.sessionState);
		_ret *= 31;

		String _hello1287 = this.extra;
		_ret += _hello1287.hashCode();
		return _ret;
	}

	@Override
	public String toString() {
		return "ShowNetworkOfflineSnackBar(error=" + this.error + ", view=" + this.view + ", sessionState=" + this.sessionState + ", extra=" + this.extra + ")";
	}
}
