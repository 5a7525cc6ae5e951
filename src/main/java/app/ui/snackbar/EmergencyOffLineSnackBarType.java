/*
 * A stateless snack bar type with code 5, exposed as one static instance. Any two instances are
 * equal, share one fixed hash and print as EmergencyOffLineState.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;

public final class EmergencyOffLineSnackBarType extends SnackBarType {
	public final static EmergencyOffLineSnackBarType emergencyOffLine = new EmergencyOffLineSnackBarType(5, null);

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof EmergencyOffLineSnackBarType)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// A constant hash is consistent with equals here, because all instances compare equal.
		return -754570556;
	}

	@Override
	public String toString() {
		return "EmergencyOffLineState";
	}

	public EmergencyOffLineSnackBarType(int type, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		super(type, marker);
	}
}
