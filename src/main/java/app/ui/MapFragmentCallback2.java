/*
 * Adapts six kinds of map state change to a single refresh of the map fragment. Whatever the
 * variant, the argument is cast to the type that variant expects, then refreshView is called and
 * Unit is returned. The cast is the only difference between variants. A value of the wrong type
 * fails with ClassCastException instead of refreshing, while a null argument passes the cast and
 * still refreshes.
 */
package app.ui;

import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$BorderStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;

public final class MapFragmentCallback2 implements app.callbacks.Consumer2 {

    /**
     * Variants 0 to 4 expect, in order, a Float zoom, a geo button state, a map context, a
     * track-me button state and a map pin. Every other value expects a border state.
     */
    public final int variant;

    public final MapFragment fragment;

    public MapFragmentCallback2(MapFragment mapFragment, int variant) {
        this.variant = variant;
        this.fragment = mapFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Float lastLocationZoom = (Float) obj;
                this.fragment.refreshView();
                return unitObject;
            case 1:
                MapViewModel$Listener$GeoButtonStateEnum geoButtonState = (MapViewModel$Listener$GeoButtonStateEnum) obj;
                this.fragment.refreshView();
                return unitObject;
            case 2:
                MapContextEnum mapContext = (MapContextEnum) obj;
                this.fragment.refreshView();
                return unitObject;
            case 3:
                LocationUseCase$Listener$TrackMeButtonStateEnum trackMeButtonState = (LocationUseCase$Listener$TrackMeButtonStateEnum) obj;
                this.fragment.refreshView();
                return unitObject;
            case 4:
                MapPin mapPin = (MapPin) obj;
                this.fragment.refreshView();
                return unitObject;
            default:
                MapViewModel$Listener$BorderStateEnum listenerBorderStateEnum = (MapViewModel$Listener$BorderStateEnum) obj;
                this.fragment.refreshView();
                return unitObject;
        }
    }
}
