/*
 * Runs one of two UI actions on a DpadPttActivity2, chosen by the selector given at construction.
 * Selector 0 shows a toast with a string resource; DpadCallStateHandler posts this case through
 * the activity handler when a call ends on CallDetail. Any other selector moves focus to the
 * layout's fragment container.
 */
package app.dispatch;

import app.binding.MainLayoutBinding;
import com.milalia.eptt.android.dpad.DpadPttActivity2;
import app.talnedor.helpers.FragmentNavigator;

public final class DpadRunnable implements Runnable {
    public final int selector;
    public final DpadPttActivity2 owner;

    public DpadRunnable(DpadPttActivity2 dpadPttActivity2, int n) {
        this.selector = n;
        this.owner = dpadPttActivity2;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0: {
                DpadPttActivity2 dpadPttActivity2 = this.owner;
                // The text is read from resources when run() executes, not when the runnable is
                // created.
                String string2 = dpadPttActivity2.getString(2131886356);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                // Passes 1 as the duration argument, where ScreenConfigLambda's toasts pass 0.
                FragmentNavigator.showToastIfStarted(dpadPttActivity2, string2, 1);
                return;
            }
            default: {
                MainLayoutBinding mainLayoutBinding = this.owner.binding;
                // binding is read at run time; if it is still unset, run() throws
                // UninitializedPropertyAccessException instead of requesting focus.
                if (mainLayoutBinding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                mainLayoutBinding.fragmentContainer.requestFocus();
                return;
            }
        }
    }
}
