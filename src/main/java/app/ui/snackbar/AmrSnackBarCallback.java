package app.ui.snackbar;

import app.util.StringUtils;

/**
 * Snack bar callback that logs when the AMR emergency snack bar is shown and dismissed,
 * together with the emergency state.
 */
public final class AmrSnackBarCallback extends c3.k_2 {
	public final String emeState;

	public AmrSnackBarCallback(String emeState) {
		this.emeState = emeState;
	}

	/**
	 * Logs the dismissal with the stored emergency state. The snack bar and the event code are not
	 * used.
	 */
	@Override
	public void a(c3.j_2 snackBarInstance, int event) {
		StringUtils.appendStringAndLog(new StringBuilder("AmrSnackBar onDismissed emeState = "), emeState, "SNBU");
	}

	@Override
	public void b(c3.j_2 snackBar) {
		StringUtils.appendStringAndLog(new StringBuilder("AmrSnackBar onShown emeState = "), emeState, "SNBU");
	}
}
