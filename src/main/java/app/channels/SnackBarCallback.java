package app.channels;

import com.milalia.eptt.jcommon.Debugger;

import snackbar.SnackBarBase;
import snackbar.SnackBarInstance;
import snackbar.SnackBarListener;

/**
 * kind only selects the log tag and message: 0 the simple snackbar from SnackBars, 1 the
 * disconnected error, 2 emergency offline, 3 emergency retry, and any other value network offline.
 * No kind does anything beyond logging.
 */
public final class SnackBarCallback extends SnackBarListener {

    public final int kind;

    public SnackBarCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismissed(SnackBarBase snackBarBase, int event) {
        switch (kind) {
            case 0:
                // Each case casts to SnackBarInstance even where the result is unused, so any
                // other SnackBarBase subtype throws ClassCastException.
                SnackBarInstance snackBar = (SnackBarInstance) snackBarBase;
                Debugger.i("ESB", "showSimple onDismissed sb=" + snackBar + " e=" + event);
                return;
            case 1:
                SnackBarInstance disconnectedErrorSnackbar = (SnackBarInstance) snackBarBase;
                Debugger.i("SNBU", "disconnectedErrorSnackBar onDismissed");
                return;
            case 2:
                SnackBarInstance emergencyOfflineSnackbarNm = (SnackBarInstance) snackBarBase;
                Debugger.i("SNBU", "showEmergencyOffLineSnackBar onDismissed");
                return;
            case 3:
                SnackBarInstance emergencyRetrySnackbarNm = (SnackBarInstance) snackBarBase;
                Debugger.i("SNBU", "showEmergencyRetrySnackBar onDismissed");
                return;
            default:
                SnackBarInstance networkSnackbar = (SnackBarInstance) snackBarBase;
                Debugger.i("SNBU", "networkOffline snackBar onDismissed");
                return;
        }
    }

    @Override
    public void onShown(SnackBarBase instance) {
        switch (kind) {
            case 0:
                SnackBarInstance snackBar = (SnackBarInstance) instance;
                Debugger.i("ESB", "showSimple onShown sb=" + snackBar);
                break;
            case 1:
                SnackBarInstance disconnectedErrorSnackbar = (SnackBarInstance) instance;
                Debugger.i("SNBU", "disconnectedErrorSnackBar onShown");
                break;
            case 2:
                SnackBarInstance emergencyOfflineSnackbarNm = (SnackBarInstance) instance;
                Debugger.i("SNBU", "showEmergencyOffLineSnackBar onShown");
                break;
            case 3:
                SnackBarInstance emergencyRetrySnackbarNm = (SnackBarInstance) instance;
                Debugger.i("SNBU", "showEmergencyRetrySnackBar onShown");
                break;
            default:
                SnackBarInstance networkSnackbar = (SnackBarInstance) instance;
                Debugger.i("SNBU", "networkOffline snackBar onShown");
        }
    }
}
