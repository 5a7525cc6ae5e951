/*
 * Holds the map camera and its display options as one mutable value: centre, zoom, clustering
 * ratio, mode, and on/off details. A new state starts at 0,0 with zoom 16, clustering 0.8,
 * STANDARD mode, and TRAFFIC and THREE_D both off. equals and hashCode use all six fields, so a
 * state whose fields change after it is placed in a hash-based collection can no longer be found
 * there.
 */
package com.milalia.eptt.android.googlemap.domain;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MapViewState {
    public double lat;
    public double lng;
    public float zoom;
    public float clusteringZoomPercentage;
    public MapView$Mode mode;
    /**
     * A LinkedHashMap, so TRAFFIC comes before THREE_D when iterating and in toString. The
     * reference is final, but its entries can still change.
     */
    public final Map details;

    public MapViewState() {
        final MapView$Mode standard = MapView$Mode.STANDARD;
        final Pair[] array = {
                new Pair(MapView$Details.TRAFFIC, Boolean.FALSE),
                new Pair(MapView$Details.THREE_D, Boolean.FALSE)
        };
        final LinkedHashMap toMap = MapsKt.linkedMapOf(array);
        this.lat = 0.0;
        this.lng = 0.0;
        this.zoom = 16.0f;
        this.clusteringZoomPercentage = 0.8f;
        this.mode = standard;
        this.details = toMap;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapViewState)) {
            return false;
        }
        final MapViewState mapViewState = (MapViewState)o;
        // Double.compare and Float.compare treat NaN as equal to itself and 0.0 as different from
        // -0.0, unlike ==.
        return Double.compare(this.lat, mapViewState.lat) == 0 &&
                Double.compare(this.lng, mapViewState.lng) == 0 &&
                Float.compare(this.zoom, mapViewState.zoom) == 0 &&
                Float.compare(this.clusteringZoomPercentage, mapViewState.clusteringZoomPercentage) == 0 &&
                this.mode == mapViewState.mode &&
                Objects.equals(this.details, mapViewState.details);
    }

    @Override
    public final int hashCode() {
        // Equivalent to 31^5·lat + 31^4·lng + 31^3·zoom + 31^2·clustering + 31·mode + details,
        // using int arithmetic that wraps on overflow.
        return this.details.hashCode() +
                (this.mode.hashCode() +
                        (Float.hashCode(this.clusteringZoomPercentage) +
                                (Float.hashCode(this.zoom) +
                                        (Double.hashCode(this.lng) +
                                                Double.hashCode(this.lat) * 31
                                        ) * 31
                                ) * 31
                        ) * 31
                ) * 31;
    }

    @Override
    public final String toString() {
        // The text starts with "MapView(", not the class name.
        return "MapView(lat=" +
                this.lat +
                ", lng=" +
                this.lng +
                ", zoom=" +
                this.zoom +
                ", clusteringZoomPercentage=" +
                this.clusteringZoomPercentage +
                ", mode=" +
                this.mode +
                ", details=" +
                this.details +
                ")";
    }
}
