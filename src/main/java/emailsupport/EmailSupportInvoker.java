/*
 * A no-argument function whose index picks one of three jobs for the email support screen. Index 0
 * opens the toolbar drawer. Index 1 submits the message, or reports missing fields, when the
 * soft-key state is EMAIL_SUPPORT. Any other index returns a Boolean that is true when the app is
 * not registered. EmailSupportMenuConfig uses index 2 as an action's isVisible value.
 */
package emailsupport;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.core.CommonUseCase;
import app.dispatch.SoftKeyManager;
import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

public final class EmailSupportInvoker implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final DpadEmailSupport emailSupport;

    public EmailSupportInvoker(DpadEmailSupport dpadEmailSupport, int i) {
        this.index = i;
        this.emailSupport = dpadEmailSupport;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                ESChatToolbarController eSChatToolbarController = this.emailSupport.toolbarController;
                if (eSChatToolbarController != null) {
                    // The drawer call passes an empty string and true.
                    eSChatToolbarController.setDrawerOpen("", true);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                throw null;
            case 1:
                DpadEmailSupport dpadEmailSupport = this.emailSupport;
                SoftKeyManager softKeyManager = dpadEmailSupport.dpadSoftKeyMng;
                if (softKeyManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dpadSoftKeyMng");
                    throw null;
                }
                // Outside the EMAIL_SUPPORT state this does nothing and still returns Unit.
                if (softKeyManager.softKeyState.getValue() == SoftKeyStates.EMAIL_SUPPORT) {
                    if (dpadEmailSupport.isEmailValid() && dpadEmailSupport.hasPhoneNumber()) {
                        dpadEmailSupport.sendSupportMessage();
                    } else {
                        dpadEmailSupport.showMissingFieldsError(dpadEmailSupport.isEmailValid(), dpadEmailSupport.hasPhoneNumber());
                    }
                }
                return Unit.INSTANCE;
            default:
                // The result of getCommonUseCase is discarded; the answer comes from the static
                // isRegistered.
                this.emailSupport.getCommonUseCase();
                // For example, a registered app yields false and an unregistered one yields true.
                return Boolean.valueOf(!CommonUseCase.isRegistered());
        }
    }
}
