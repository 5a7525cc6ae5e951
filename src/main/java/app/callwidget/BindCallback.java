/*
 * Kotlin no-argument callback that updates an InitViewModel on bind or unbind, with
 * switching_field choosing which of the two it does.
 */
package app.callwidget;

import com.milalia.eptt.jcommon.Debugger;

import com.milalia.eptt.android.viewmodel.InitViewModel;

public final class BindCallback implements kotlin.jvm.functions.Function0 {
    public final int switching_field;
    public final InitViewModel viewModel;

    @Override
    public final Object invoke() {
        InitViewModel initViewModel;
        // Only 0 selects the bind path. Every other value, including 1 or a negative, falls to
        // default and clears configUpdate, and both paths return kotlin.Unit.INSTANCE.
        switch (this.switching_field) {
            case 0: {
                Debugger.i("IVM", "init onBind");
                initViewModel = this.viewModel;
                initViewModel.check(true);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Debugger.i("IVM", "init onUnBind");
                initViewModel = this.viewModel;
                initViewModel.configUpdate = false;
                return kotlin.Unit.INSTANCE;
            }
        }
    }


    public BindCallback(InitViewModel initViewModel, int i) {
        this.switching_field = i;
        this.viewModel = initViewModel;
    }
}
