/*
 * Applies observed map state to a map contexts fragment's buttons, with caseId choosing the
 * handler. Case 0 redraws the buttons for a delivered map context, and case 1 styles the four menu
 * buttons from a menu visibility value. Any other id ignores its value, reads the current context
 * from the fragment's map view model and redraws the buttons for that. Each case returns J6.d_2.a.
 */
package app.ui;

import android.widget.Button;

import binding.ContextsMapLayout;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.GoogleMapViewModel;
import app.map.state.MenuVisibility;

public final class MapContextsCallback implements V6.l_2 {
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
                // The value is cast without a null check, so a null context is passed straight to
                // updateButtons.
                fragment.updateButtons((MapContextEnum)o);
                return J6.d_2.a;
            case 1:
                MenuVisibility menuVisibility = (MenuVisibility)o;
                MapContextsFragment fragment1 = this.fragment;
                // A null visibility falls back to the fragment's default button states, so all
                // four buttons are still styled.
                if (menuVisibility == null) {
                    menuVisibility = fragment1.defaultButtonStates;
                }
                ContextsMapLayout binding = fragment1.binding;
                // With no binding the branch ends in a throw, so no button is touched.
                if (binding == null) {
                    W6.f_2.k("binding");
                    throw null;
                }
                // Each button takes its own flag: mButtonA allContacts, mButtonC inCall, mButtonB
                // selectedContacts and mButtonD selectedGroup; the pairing does not follow the
                // letters' order.
                Button mapsContextBtnMenuAllContacts = binding.mButtonA;
                W6.f_2.e("mapsContextBtnMenuAllContacts", mapsContextBtnMenuAllContacts);
                fragment1.styleButton(mapsContextBtnMenuAllContacts, menuVisibility.allContacts);
                Button mapsContextBtnMenuInCall = binding.mButtonC;
                W6.f_2.e("mapsContextBtnMenuInCall", mapsContextBtnMenuInCall);
                fragment1.styleButton(mapsContextBtnMenuInCall, menuVisibility.inCall);
                Button mapsContextBtnMenuAllSelectedContacts = binding.mButtonB;
                W6.f_2.e("mapsContextBtnMenuAllSelectedContacts", mapsContextBtnMenuAllSelectedContacts);
                fragment1.styleButton(mapsContextBtnMenuAllSelectedContacts, menuVisibility.selectedContacts);
                Button mapsContextBtnMenuSelectedGroup = binding.mButtonD;
                W6.f_2.e("mapsContextBtnMenuSelectedGroup", mapsContextBtnMenuSelectedGroup);
                fragment1.styleButton(mapsContextBtnMenuSelectedGroup, menuVisibility.selectedGroup);
                return J6.d_2.a;
            default:
                // With no view model this branch throws before anything is read; otherwise the
                // context comes fresh from the map view, so the buttons match its current state.
                GoogleMapViewModel mapViewModel = this.fragment.mapViewModel;
                if (mapViewModel == null) {
                    W6.f_2.k("mapViewModel");
                    throw null;
                }
                MapContextEnum context = mapViewModel.getMapView().getContext();
                MapContextsFragment fragment2 = this.fragment;
                fragment2.updateButtons(context);
                return J6.d_2.a;
        }
    }
}
