// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps.model;

/** Stands in for com.google.android.gms.maps.model.MarkerOptions. */
public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1.0f;
    float zIndex;
    boolean visible = true;
    boolean flat;

    public MarkerOptions position(LatLng p) { this.position = p; return this; }
    public MarkerOptions title(String t) { this.title = t; return this; }
    public MarkerOptions snippet(String s) { this.snippet = s; return this; }
    public MarkerOptions icon(BitmapDescriptor d) { this.icon = d; return this; }
    public MarkerOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }
    public MarkerOptions zIndex(float z) { this.zIndex = z; return this; }
    public MarkerOptions visible(boolean v) { this.visible = v; return this; }
    public MarkerOptions flat(boolean f) { this.flat = f; return this; }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public boolean isFlat() { return flat; }
}
