/*
 * Wraps a ViewActions target as a no-argument Kotlin callback whose effect depends on kind: 1
 * quits the app, and any other value, 0 included, navigates to email support. Each call returns
 * Unit.INSTANCE.
 */
package app.ui.snackbar;

import app.ui.actions.ViewActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker implements Function0 {
    public final int kind;
    public final ViewActions target;

    public ActionInvoker(final ViewActions target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // kind is fixed at construction, so one invoker performs the same action on every call.
        switch(this.kind) {
            default:
                final ViewActions target = this.target;
                target.navigateToEmailSupport();
                return Unit.INSTANCE;
            case 1:
                final ViewActions target2 = this.target;
                target2.quitApp();
                return Unit.INSTANCE;
            case 0:
                final ViewActions target3 = this.target;
                target3.navigateToEmailSupport();
                return Unit.INSTANCE;
        }
    }
}
