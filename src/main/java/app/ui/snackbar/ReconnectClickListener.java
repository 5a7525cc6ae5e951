/*
 * Handles the retry tap on a disconnection snack bar. It asks the stored action for a reconnection
 * decision and logs it. Then it either shows the same snack bar again or hands the decision to the
 * current activity. The helper supplies both the activity and the re-show method, and the same
 * action is passed on, so the next tap repeats this path.
 */
package app.ui.snackbar;

import android.view.View;
import android.widget.LinearLayout;

import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.domain.CommonUseCase$ReconnectionEnum;
import com.milalia.eptt.android.util.SnackBarUtil;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.jvm.functions.Function0;

/**
 * "Try again" action of the disconnected error snack bar.
 */
public final class ReconnectClickListener implements View.OnClickListener {
    public final LinearLayout view;
    public final Function0 reconnectAction;
    public final int errorCode;
    public final SnackBarUtil helper;

    public ReconnectClickListener(final SnackBarUtil helper, final LinearLayout view, final int errorCode, final Function0 reconnectAction) {
        this.helper = helper;
        this.view = view;
        this.errorCode = errorCode;
        this.reconnectAction = reconnectAction;
    }

    @Override // onClick(Landroid/view/View;)V
    public final void onClick(final View clicked) {
        final SnackBarUtil helper = this.helper;
        final Function0 reconnectAction = this.reconnectAction;
        // The action runs on every tap. Its result must be non-null, since switching on a null
        // enum throws NullPointerException.
        final CommonUseCase$ReconnectionEnum reconState = (CommonUseCase$ReconnectionEnum) reconnectAction.invoke();
        // This activity is read only for the log line; the default branch fetches it again just
        // before use.
        final PttActivity2 listener = helper.getActivity();
        final String state = String.valueOf(reconState);
        final int errorCode = this.errorCode;
        final LinearLayout view = this.view;
        Debugger.i("SNBU",
                "showDisconnectedErrorSnackBar tryAgain reconState=" + state + " e=" + errorCode + " v=" + view + " l=" + listener);
        switch (reconState) {
            case RECONNECT_SKIP:
                // No reconnect attempt: show the snack bar again while the view is still usable
                if (view != null && view.getContext() != null) {
                    helper.showDisconnectedErrorSnackBar(view, errorCode, reconnectAction);
                }
                break;
            default:
                {
                    // Every state other than RECONNECT_SKIP goes to the activity; with no activity
                    // available, the tap does nothing further.
                    final PttActivity2 current = helper.getActivity();
                    if (current != null) {
                        current.reconnect(reconState);
                    }
                    break;
                }
        }
    }
}
