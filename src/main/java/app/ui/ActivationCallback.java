/*
 * Wraps one of three reactions of the activation fragment in a single Kotlin one-argument
 * function, chosen by the variant fixed at construction. Variant 0 handles an error message: it
 * logs the error code name and detail, allows activation again and dismisses the signing-in and
 * signing-out dialogs. Variant 1 handles an enable-state update by allowing activation and
 * applying the current activation code text again. Any other variant handles a permission result
 * by logging it and refreshing the help link. Every branch returns Unit.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.core.common.ErrorCode;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.TextHelpers;
import app.contacts.ChatMessage;
import app.callwidget.EnableState;
import app.core.PermissionResult;

public final class ActivationCallback implements kotlin.jvm.functions.Function1 {

    /**
     * Selects the branch in invoke. Every value other than 0 and 1 falls to the permission-result
     * branch, so a new reaction needs its own case above default.
     */
    public final int variant;

    public final ActivationFragment fragment;

    public ActivationCallback(ActivationFragment activationFragment, int variant) {
        this.variant = variant;
        this.fragment = activationFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                ChatMessage chatMessage = (ChatMessage) obj;
                Debugger.e("ACF", TextHelpers.newBuilderThree("error e=", ErrorCode.getName(chatMessage.errorCode), " x=").append(chatMessage.detail).toString());
                ActivationFragment activationFragment = this.fragment;
                // Setting allowActivation back to true after the error lets the user try
                // activation again. Both progress dialog tags are dismissed together, so neither
                // stays on screen.
                activationFragment.allowActivation = true;
                activationFragment.getDialogFactory().dismissTags("SIGNING_IN", "SIGNING_OUT");
                return unitObject;
            case 1:
                EnableState state = (EnableState) obj;
                state.getClass();
                Debugger.i("ACF", "activateButtonEnabled enabled=true initState=" + state.initState);
                ActivationFragment activationFragment2 = this.fragment;
                activationFragment2.allowActivation = true;
                // Passes the fragment's own current code back through its setter, so the text is
                // applied again once activation is allowed.
                activationFragment2.setActivationCodeText(activationFragment2.getActivationCode());
                return unitObject;
            default:
                // The cast and the null check run first, so a null argument or one of another type
                // throws before the fragment is touched.
                PermissionResult permissionResult = (PermissionResult) obj;
                Intrinsics.checkNotNullParameter(permissionResult, "permissionResult");
                ActivationFragment activationFragment3 = this.fragment;
                activationFragment3.getClass();
                Debugger.w("ACF", "processPermissionResult=" + permissionResult);
                activationFragment3.updateHelpLink();
                if (permissionResult.data.allowed) {
                    activationFragment3.getUiTunables();
                }
                return unitObject;
        }
    }
}
