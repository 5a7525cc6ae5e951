/*
 * A stateless snack bar type with code 2, shared through one static instance. Equality checks only
 * the class, so every instance equals every other, and all of them return one fixed hash.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;

public final class AmrEmergencySnackBarType extends SnackBarType {
	public final static AmrEmergencySnackBarType amrEmergency = new AmrEmergencySnackBarType(2, null);

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof AmrEmergencySnackBarType)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return -164351354;
	}

	@Override
	public String toString() {
		return "AmrEmergency";
	}

	public AmrEmergencySnackBarType(int type, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		super(type, marker);
	}
}
