/*
 * Builds a map presenter for one of three contact contexts, chosen by an integer variant: 1 gives
 * CONTACTS, 2 gives GROUP, and anything else gives ALL_CONTACTS. The constructor null-checks the
 * view model before the superclass receives it, keeps it for getViewModel, and picks the log tag
 * from the same variant. onClear is also split by variant: the group map clears its view model,
 * and the other maps fall through to the base onClear, which only logs.
 */
package googlemap.presenter;

import static java.util.Objects.requireNonNull;

import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapView$Details;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel;

import java.util.HashMap;

public final class ContextMapPresenter extends MapPresenter {

    // 0=ALL_CONTACTS, 1=CONTACTS, 2=GROUP
    public final int variant;
    public final MapViewModel viewModel;

    private static MapContextEnum contextFor(int v) {
        switch (v) {
            case 1: return MapContextEnum.CONTACTS;
            case 2: return MapContextEnum.GROUP;
            // Any value other than 1 or 2, including 0 and negatives, falls back to ALL_CONTACTS.
            default: return MapContextEnum.ALL_CONTACTS;
        }
    }
    /**
     * Wrapping the check lets it run inside the super(...) argument list, before any field of this
     * class is assigned.
     */
    private static MapViewModel checkViewModel(MapViewModel vm) { requireNonNull(vm, "vm"); return vm; }

    @Override
    public final MapViewModel getViewModel() {
        switch (variant) {
            case 0: return viewModel;
            case 1: return viewModel;
            default: return viewModel;
        }
    }

    public ContextMapPresenter(MapViewModel vm, HashMap<MapView$Details, Boolean> details, int v) {
        super(contextFor(v), checkViewModel(vm), details);
        this.variant = v;
        this.viewModel = vm;
        switch (v) {
            case 1: logTag = "CMS"; break;
            case 2: logTag = "GMS"; break;
            default: logTag = "AMS"; break;
        }
    }

    @Override
    public void onClear() {
        switch (variant) {
            case 2: viewModel.onClear(); break;
            default: super.onClear(); break;
        }
    }
}
