package app.ui.snackbar;

import app.util.StringUtils;

/**
 * Snack bar callback that logs when the AMR emergency snack bar is shown and dismissed,
 * together with the emergency state.
 */
public final class AmrSnackBarCallback extends com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback {
	public final String emeState;

	public AmrSnackBarCallback(String emeState) {
		this.emeState = emeState;
	}

	/**
	 * Logs the dismissal with the stored emergency state. The snack bar and the event code are not
	 * used.
	 */
	@Override
	public void a(com.google.android.material.snackbar.BaseTransientBottomBar snackBarInstance, int event) {
		StringUtils.appendStringAndLog(new StringBuilder("AmrSnackBar onDismissed emeState = "), emeState, "SNBU");
	}

	@Override
	public void b(com.google.android.material.snackbar.BaseTransientBottomBar snackBar) {
		StringUtils.appendStringAndLog(new StringBuilder("AmrSnackBar onShown emeState = "), emeState, "SNBU");
	}
}
