/*
 * Forwards observed values to a map buttons fragment, with one instance per observer and caseId
 * choosing which button state it sets. Case 0 ignores its value and disables both the geo and the
 * show-all buttons. Case 1 sets the geo button, case 2 sets the track-me button, and any other id
 * sets the show-all button. Each case returns Unit, as a Kotlin Function1 used for a Unit lambda
 * expects.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;

public final class MapButtonsCallback2 implements kotlin.jvm.functions.Function1 {
    // Selects which of the fragment's observers this instance serves.
    public final int caseId;
    public final MapButtonsFragment fragment;

    public MapButtonsCallback2(MapButtonsFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {

        switch (this.caseId) {
            case 0:
                // The value is not read here, so it may be anything, including null.
                fragment.setGeoButtonState(MapViewModel$Listener$GeoButtonStateEnum.DISABLED);
                fragment.setShowAllButtonState(MapViewModel$Listener$ShowAllButtonStateEnum.DISABLED);
                return kotlin.Unit.INSTANCE;
            case 1:
                MapViewModel$Listener$GeoButtonStateEnum geoButtonState = (MapViewModel$Listener$GeoButtonStateEnum)o;
                // A null value throws here instead of reaching the fragment, and the cast just
                // before it throws if the value has another type.
                Intrinsics.checkNotNull(geoButtonState);
                fragment.setGeoButtonState(geoButtonState);
                return kotlin.Unit.INSTANCE;
            case 2:
                LocationUseCase$Listener$TrackMeButtonStateEnum trackMeButtonState = (LocationUseCase$Listener$TrackMeButtonStateEnum)o;
                Intrinsics.checkNotNull(trackMeButtonState);
                fragment.setTrackMeButtonState(trackMeButtonState);
                return kotlin.Unit.INSTANCE;
            // Any caseId other than 0, 1 or 2 lands here, so the value is always treated as a
            // show-all button state.
            default:
                MapViewModel$Listener$ShowAllButtonStateEnum showAllButtonState = (MapViewModel$Listener$ShowAllButtonStateEnum)o;
                Intrinsics.checkNotNull(showAllButtonState);
                fragment.setShowAllButtonState(showAllButtonState);
                return kotlin.Unit.INSTANCE;
        }
    }
}
