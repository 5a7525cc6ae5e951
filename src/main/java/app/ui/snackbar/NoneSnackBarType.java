/*
 * A single static, stateless snack bar type with code 4. Every instance equals every other, hashes
 * to the same constant and prints as None, so code can compare against the shared instance with
 * equals.
 */
package app.ui.snackbar;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarType;

/**
 * The None snack bar type.
 */
public final class NoneSnackBarType extends SnackBarType {
	public static final NoneSnackBarType none = new NoneSnackBarType(4, null);

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof NoneSnackBarType)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		return -731635117;
	}

	@Override
	public String toString() {
		return "None";
	}

	public NoneSnackBarType(int type, kotlin.jvm.internal.DefaultConstructorMarker marker) {
		super(type, marker);
	}
}
