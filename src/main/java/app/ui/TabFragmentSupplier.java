/*
 * Supplier bound to a TabFragment whose classId picks the result. 0 asks the shared call-widget
 * view model to restore active calls and returns UnitObject.INSTANCE. 1 returns the host
 * activity's ViewModelStore. Any other value returns the fragment's view-model factory.
 */
package app.ui;

import androidx.activity.ComponentActivity;
import app.callbacks.ValueProvider;
import app.core.types.UnitObject;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.viewmodel.CallWidgetViewModel;
import com.milalia.eptt.jcommon.Debugger;

public final class TabFragmentSupplier implements ValueProvider {
    // Selects which of the merged callback bodies this instance runs.
    public final int $r8$classId;
    public final TabFragment fragment;

    public TabFragmentSupplier(TabFragment tabFragment, int classId) {
        this.$r8$classId = classId;
        this.fragment = tabFragment;
    }

    @Override // app.callbacks.ValueProvider
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Debugger.i("TABFRG", "fetch active calls");
                ((CallWidgetViewModel) this.fragment.sharedViewModel.getValue()).restoreActiveCalls();
                return UnitObject.INSTANCE;
            case 1:
                ComponentActivity activity = this.fragment.getActivity();
                // A detached fragment yields null instead of a store.
                if (activity != null) {
                    return activity.getViewModelStore();
                }
                return null;
            default:
                return this.fragment.getViewModelFactory();
        }
    }
}
