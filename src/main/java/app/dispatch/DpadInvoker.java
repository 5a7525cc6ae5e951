/*
 * Supplies values and runs actions for a DpadPttActivity2, with the selector given at construction
 * choosing one branch per invoke. Selectors 0 and 4 both return the activity's view-model factory
 * and throw when it is unset. Selector 3 returns the activity's default view-model creation
 * extras. Selector 1 opens the toolbar drawer, selector 2 logs and signs the user out, and any
 * other value clears the pending intent code and resets both activation flags. The action branches
 * return Unit.
 */
package app.dispatch;

import androidx.lifecycle.ViewModelProvider;

import app.data.messages.TimerManager;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

public final class DpadInvoker implements kotlin.jvm.functions.Function0 {
    /**
     * Selector values 0 to 4 each have a branch; every other value falls to the reset branch.
     */
    public final int selector;
    public final DpadPttActivity2 owner;

    public DpadInvoker(DpadPttActivity2 dpadPttActivity2, int n) {
        this.selector = n;
        this.owner = dpadPttActivity2;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0: {
                // eschatFactory is read on every call, not cached, so a factory assigned later is
                // picked up; while it is unset the call throws
                // UninitializedPropertyAccessException.
                ViewModelProvider.Factory viewModelFactoryValue = this.owner.eschatFactory;
                if (viewModelFactoryValue == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("eschatViewModelFactory");
                    throw null;
                }
                return viewModelFactoryValue;
            }
            case 1: {
                ESChatToolbarController toolbarController = this.owner.toolbarController;
                if (toolbarController == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("toolbarController");
                    throw null;
                }
                // The drawer is opened with "DisconnectedErrorDialog" passed as the label for the
                // request.
                toolbarController.setDrawerOpen("DisconnectedErrorDialog", true);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                TimerManager.logInfo("DPTT", "sign out dialog clicked");
                // The sign-out is logged before it runs, so the log line appears even if
                // signOutUser throws.
                this.owner.signOutUser(true);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                return this.owner.getDefaultViewModelCreationExtras();
            }
            case 4: {
                // Same lookup and failure as selector 0.
                ViewModelProvider.Factory viewModelFactoryValue = this.owner.eschatFactory;
                if (viewModelFactoryValue == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("eschatViewModelFactory");
                    throw null;
                }
                return viewModelFactoryValue;
            }
            default: {
                DpadPttActivity2 activity = this.owner;
                // The pending intent code is cleared first; then activating and activationHandled
                // are both set to false on the activation view model.
                activity.getActionViewModel().setPendingIntentCode(null);
                activity.getActivationViewModel().activating = false;
                activity.getActivationViewModel().activationHandled = false;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
