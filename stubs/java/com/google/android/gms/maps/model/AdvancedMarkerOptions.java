// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps.model;

/**
 * Stands in for com.google.android.gms.maps.model.AdvancedMarkerOptions: the options of an
 * advanced marker, a kind of MarkerOptions (android-maps-utils' marker collections take them).
 */
public class AdvancedMarkerOptions extends MarkerOptions {
}
