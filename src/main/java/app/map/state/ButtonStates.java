/*
 * Holds one snapshot of the map's three button states as an immutable value, so two snapshots with
 * the same three states compare and hash alike.
 */
package app.map.state;

import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$GeoButtonStateEnum;
import com.milalia.eptt.android.googlemap.viewmodel.MapViewModel$Listener$ShowAllButtonStateEnum;

/**
 * The states of the map's own buttons at one moment: centre-on-me (geo), show all, track me.
 */
public final class ButtonStates {
    public final MapViewModel$Listener$GeoButtonStateEnum geo;
    public final MapViewModel$Listener$ShowAllButtonStateEnum showAll;
    public final LocationUseCase$Listener$TrackMeButtonStateEnum trackMe;

    public ButtonStates(MapViewModel$Listener$GeoButtonStateEnum geo,
            MapViewModel$Listener$ShowAllButtonStateEnum showAll,
            LocationUseCase$Listener$TrackMeButtonStateEnum trackMe) {
        this.geo = geo;
        this.showAll = showAll;
        this.trackMe = trackMe;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also makes equals(null) return false.
        if (!(o instanceof ButtonStates)) return false;
        ButtonStates other = (ButtonStates) o;
        // Enum constants are singletons, so == is full equality here, and it also treats two null
        // fields as equal.
        return geo == other.geo && showAll == other.showAll && trackMe == other.trackMe;
    }

    @Override
    public int hashCode() {
        // Objects.hash hashes a null field as 0, which keeps equal snapshots at equal hashes even
        // with nulls.
        return java.util.Objects.hash(geo, showAll, trackMe);
    }

    @Override
    public String toString() {
        return "ButtonStates(geo=" + geo + ", showAll=" + showAll + ", trackMe=" + trackMe + ")";
    }
}
