/*
 * A snack bar type with code 6 that carries an error code. Two instances are equal exactly when
 * their error codes match, and the hash is that code itself.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;
import app.util.StringUtils;

/**
 * Snack bar type for a disconnection with the given error code.
 */
public final class DisconnectedErrorSnackBarType extends SnackBarType {
	public final int error;

	public DisconnectedErrorSnackBarType(int error) {
		super(6, null);
		this.error = error;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof DisconnectedErrorSnackBarType)) {
			return false;
		}

		int otherErr = ((DisconnectedErrorSnackBarType) other).error;
		// Integer.hashCode of an int returns the int, so this is plain equality of the two codes;
		// for example errors 5 and 5 are equal, while 5 and 6 are not.
		return Integer.hashCode(this.error) == Integer.hashCode(otherErr);
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(this.error);
	}

	@Override
	public String toString() {
		var message = "DisconnectedError(error=";
		return StringUtils.appendIntAndString(new StringBuilder(message), error, ")");
	}
}
