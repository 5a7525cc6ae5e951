/*
 * Observer callback shared by the map button, configuration and context fragments, where the kind
 * given at construction decides which type the emitted value is cast to. Every branch does the
 * same three steps: it casts the value, reads a static field of the matching fragment class, and
 * calls getViewLifecycleOwner on the stored fragment. The result is always the unit object.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.fragment.MapConfigurationFragment;
import com.milalia.eptt.android.fragment.MapContextsFragment;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;

import app.callbacks.Consumer2;
import app.core.types.UnitObject;
import app.map.state.ConfigChange;
import app.map.state.MenuVisibility;

import java.util.HashMap;

public final class MapButtonsCallback implements Consumer2 {
    public final int kind;
    public final Fragment fragment;

    /**
     * The argument order is kind first and then fragment, unlike the other callbacks in this
     * package.
     */
    public MapButtonsCallback(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // app.callbacks.Consumer2
    public final Object invoke(Object it) {
        UnitObject unit = UnitObject.INSTANCE;
        int kind = this.kind;
        Fragment fragment = this.fragment;
        // Kinds 0 and 5 take a map context, 1 a geo button state, 2 a track-me state, 3 a show-all
        // state, 4 a configuration change, 6 a menu visibility, and any other kind a Boolean.
        switch (kind) {
            case 0:
                // A value of another type throws ClassCastException here; a null value passes the
                // cast.
                MapContextEnum mapContextEnum = (MapContextEnum) it;
                // Reading these static fields initializes the owning fragment class on its first
                // access.
                HashMap map = MapButtonsFragment.geoButtonDrawables;
                // AndroidX getViewLifecycleOwner throws IllegalStateException when the fragment's
                // view does not exist, so a value delivered after the view is destroyed fails
                // here.
                fragment.getViewLifecycleOwner();
                break;
            case 1:
                MapViewModel$Listener$GeoButtonStateEnum mapViewModel$Listener$GeoButtonStateEnum = (MapViewModel$Listener$GeoButtonStateEnum) it;
                HashMap map2 = MapButtonsFragment.geoButtonDrawables;
                fragment.getViewLifecycleOwner();
                break;
            case 2:
                LocationUseCase$Listener$TrackMeButtonStateEnum locationUseCase$Listener$TrackMeButtonStateEnum = (LocationUseCase$Listener$TrackMeButtonStateEnum) it;
                HashMap map3 = MapButtonsFragment.geoButtonDrawables;
                fragment.getViewLifecycleOwner();
                break;
            case 3:
                MapViewModel$Listener$ShowAllButtonStateEnum mapViewModel$Listener$ShowAllButtonStateEnum = (MapViewModel$Listener$ShowAllButtonStateEnum) it;
                HashMap map4 = MapButtonsFragment.geoButtonDrawables;
                fragment.getViewLifecycleOwner();
                break;
            case 4:
                ConfigChange configChange = (ConfigChange) it;
                HashMap map5 = MapConfigurationFragment.disabledModeIcons;
                fragment.getViewLifecycleOwner();
                break;
            case 5:
                MapContextEnum mapContextEnum2 = (MapContextEnum) it;
                MenuVisibility menuVisibility = MapContextsFragment.defaultButtonStates;
                fragment.getViewLifecycleOwner();
                break;
            case 6:
                MenuVisibility menuVisibility2 = (MenuVisibility) it;
                MenuVisibility menuVisibility3 = MapContextsFragment.defaultButtonStates;
                fragment.getViewLifecycleOwner();
                break;
            default:
                Boolean bool = (Boolean) it;
                MenuVisibility menuVisibility4 = MapContextsFragment.defaultButtonStates;
                fragment.getViewLifecycleOwner();
                break;
        }
        return unit;
    }
}
