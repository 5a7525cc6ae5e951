package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Button;

import binding.ContextsMapLayout;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.GoogleMapViewModel;
import app.map.state.MenuVisibility;

/**
 * Observer callback for the map context screen, with the case number selecting which observed
 * value it handles.
 */
public final class MapContextsCallback implements kotlin.jvm.functions.Function1 {
    // Selects which of the fragment's observers this instance serves.
    public final int caseId;
    public final MapContextsFragment fragment;

    public MapContextsCallback(MapContextsFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {

        switch (this.caseId) {
            case 0:
                fragment.updateButtons((MapContextEnum)o);
                return kotlin.Unit.INSTANCE;
            case 1:
                // A null visibility falls back to the fragment's default button states.
                MenuVisibility menuVisibility = (MenuVisibility)o;
                MapContextsFragment fragment1 = this.fragment;
                if (menuVisibility == null) {
                    menuVisibility = fragment1.defaultButtonStates;
                }
                ContextsMapLayout binding = fragment1.binding;
                // If the binding or view model is unset, kotlin.jvm.internal.Intrinsics.k is called, and throw null raises
                // NullPointerException if that call returns. These callbacks must only run while
                // both are set.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The buttons map as follows: A is all contacts, B is selected contacts, C is in
                // call and D is selected group.
                Button mapsContextBtnMenuAllContacts = binding.mButtonA;
                Intrinsics.checkNotNullExpressionValue(mapsContextBtnMenuAllContacts, "mapsContextBtnMenuAllContacts");
                fragment1.styleButton(mapsContextBtnMenuAllContacts, menuVisibility.allContacts);
                Button mapsContextBtnMenuInCall = binding.mButtonC;
                Intrinsics.checkNotNullExpressionValue(mapsContextBtnMenuInCall, "mapsContextBtnMenuInCall");
                fragment1.styleButton(mapsContextBtnMenuInCall, menuVisibility.inCall);
                Button mapsContextBtnMenuAllSelectedContacts = binding.mButtonB;
                Intrinsics.checkNotNullExpressionValue(mapsContextBtnMenuAllSelectedContacts, "mapsContextBtnMenuAllSelectedContacts");
                fragment1.styleButton(mapsContextBtnMenuAllSelectedContacts, menuVisibility.selectedContacts);
                Button mapsContextBtnMenuSelectedGroup = binding.mButtonD;
                Intrinsics.checkNotNullExpressionValue(mapsContextBtnMenuSelectedGroup, "mapsContextBtnMenuSelectedGroup");
                fragment1.styleButton(mapsContextBtnMenuSelectedGroup, menuVisibility.selectedGroup);
                return kotlin.Unit.INSTANCE;
            default:
                // This case ignores its argument and re-reads the current context from the view
                // model.
                GoogleMapViewModel mapViewModel = this.fragment.mapViewModel;
                if (mapViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapViewModel");
                    throw null;
                }
                MapContextEnum context = mapViewModel.getMapView().getContext();
                MapContextsFragment fragment2 = this.fragment;
                fragment2.updateButtons(context);
                return kotlin.Unit.INSTANCE;
        }
    }
}
