package app.ui.snackbar;

import app.util.StringUtils;

/**
 * Snack bar callback that logs when the AMR emergency snack bar is shown and dismissed,
 * together with the emergency state.
 */
public final class AmrSnackBarCallback extends com.google.android.material.snackbar.BaseTransientBottomBar.BaseCallback<com.google.android.material.snackbar.Snackbar> {
	public final String emeState;

	public AmrSnackBarCallback(String emeState) {
		this.emeState = emeState;
	}

	/**
	 * Logs the dismissal with the stored emergency state. The snack bar and the event code are not
	 * used.
	 */
	@Override
	public void onDismissed(com.google.android.material.snackbar.Snackbar snackBarInstance, int event) {
		StringUtils.appendStringAndLog(new StringBuilder("AmrSnackBar onDismissed emeState = "), emeState, "SNBU");
	}

	@Override
	public void onShown(com.google.android.material.snackbar.Snackbar snackBar) {
		StringUtils.appendStringAndLog(new StringBuilder("AmrSnackBar onShown emeState = "), emeState, "SNBU");
	}
}
