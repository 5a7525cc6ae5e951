/*
 * A stateless snack bar type with code 3, shared through one static instance. Equals checks only
 * the class, so all instances compare equal and return the same fixed hash.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;

public final class EmergencyRetrySnackBarType extends SnackBarType {
	public final static EmergencyRetrySnackBarType emergencyRetry = new EmergencyRetrySnackBarType(3, null);

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof EmergencyRetrySnackBarType)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return 2102906098;
	}

	@Override
	public String toString() {
		return "EmergencyRetry";
	}

	public EmergencyRetrySnackBarType(int type, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		super(type, marker);
	}
}
