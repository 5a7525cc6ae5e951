/*
 * Holds a single stateless snack bar type with code 1. Equality ignores everything but the class,
 * so all instances are equal, share a fixed hash and print as NetworkOffLine.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;

/**
 * Snack bar type for the network being offline.
 */
public final class NetworkOffLineSnackBarType extends SnackBarType {
	public static final NetworkOffLineSnackBarType networkOffLine = new NetworkOffLineSnackBarType(1, null);

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof NetworkOffLineSnackBarType)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return 112401744;
	}

	@Override
	public String toString() {
		return "NetworkOffLine";
	}

	public NetworkOffLineSnackBarType(int type, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		super(type, marker);
	}
}
