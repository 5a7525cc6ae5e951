/*
 * Logs Snackbar show and dismiss events, choosing the tag and message from the kind given at
 * construction; it has no other effect on the Snackbar. Kind 0, the one SnackBars attaches, logs
 * the Snackbar instance itself. Kinds 1 to 3 log fixed messages, and any other value gets the
 * network-offline message.
 */
package app.channels;

import com.milalia.eptt.jcommon.Debugger;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

public final class SnackBarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {

    /**
     * Selects the message in both callbacks. Every value outside 0 to 3 shares the default branch.
     */
    public final int kind;

    public SnackBarCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismissed(Snackbar snackBarBase, int event) {
        switch (kind) {
            case 0:
                // Each case casts to Snackbar even where the result is unused, so any
                // other BaseTransientBottomBar subtype throws ClassCastException.
                Snackbar snackBar = snackBarBase;
                Debugger.i("ESB", "showSimple onDismissed sb=" + snackBar + " e=" + event);
                return;
            case 1:
                Snackbar disconnectedErrorSnackbar = snackBarBase;
                Debugger.i("SNBU", "disconnectedErrorSnackBar onDismissed");
                return;
            case 2:
                Snackbar emergencyOfflineSnackbarNm = snackBarBase;
                Debugger.i("SNBU", "showEmergencyOffLineSnackBar onDismissed");
                return;
            case 3:
                Snackbar emergencyRetrySnackbarNm = snackBarBase;
                Debugger.i("SNBU", "showEmergencyRetrySnackBar onDismissed");
                return;
            default:
                Snackbar networkSnackbar = snackBarBase;
                Debugger.i("SNBU", "networkOffline snackBar onDismissed");
                return;
        }
    }

    @Override
    public void onShown(Snackbar instance) {
        switch (kind) {
            case 0:
                Snackbar snackBar = instance;
                Debugger.i("ESB", "showSimple onShown sb=" + snackBar);
                break;
            case 1:
                Snackbar disconnectedErrorSnackbar = instance;
                Debugger.i("SNBU", "disconnectedErrorSnackBar onShown");
                break;
            case 2:
                Snackbar emergencyOfflineSnackbarNm = instance;
                Debugger.i("SNBU", "showEmergencyOffLineSnackBar onShown");
                break;
            case 3:
                Snackbar emergencyRetrySnackbarNm = instance;
                Debugger.i("SNBU", "showEmergencyRetrySnackBar onShown");
                break;
            default:
                Snackbar networkSnackbar = instance;
                Debugger.i("SNBU", "networkOffline snackBar onShown");
        }
    }
}
