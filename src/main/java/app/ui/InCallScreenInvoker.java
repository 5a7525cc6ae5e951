/*
 * Supplies the view model factory of a BaseInCallScreenFragment when invoked. The kind given at
 * construction selects a switch branch, but every branch, default included, returns
 * getEschatViewModelFactory, so any int value behaves the same.
 */
package app.ui;

import com.milalia.eptt.android.fragment.BaseInCallScreenFragment;

public final class InCallScreenInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final BaseInCallScreenFragment fragment;

    public InCallScreenInvoker(BaseInCallScreenFragment baseInCallScreenFragment, int i7) {
        this.kind = i7;
        this.fragment = baseInCallScreenFragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return this.fragment.getEschatViewModelFactory();
            case 1:
                return this.fragment.getEschatViewModelFactory();
            case 2:
                return this.fragment.getEschatViewModelFactory();
            default:
                return this.fragment.getEschatViewModelFactory();
        }
    }
}
