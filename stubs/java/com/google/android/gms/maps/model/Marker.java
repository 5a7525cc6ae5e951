// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps.model;

/** Stands in for com.google.android.gms.maps.model.Marker: the state of one marker on the map. */
public final class Marker {
    private static int nextId;
    private final String id = "m" + (nextId++);
    private final com.google.android.gms.maps.GoogleMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float zIndex;
    private boolean visible;
    private boolean infoWindowShown;
    private Object tag;

    public Marker(com.google.android.gms.maps.GoogleMap map, MarkerOptions o) {
        this.map = map;
        this.position = o.position;
        this.title = o.title;
        this.snippet = o.snippet;
        this.icon = o.icon;
        this.zIndex = o.zIndex;
        this.visible = o.visible;
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { this.position = p; }
    public String getTitle() { return title; }
    public void setTitle(String t) { this.title = t; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String s) { this.snippet = s; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor d) { this.icon = d; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float z) { this.zIndex = z; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { this.visible = v; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { this.tag = t; }
    public boolean isInfoWindowShown() { return infoWindowShown; }
    public void showInfoWindow() { this.infoWindowShown = true; }
    public void hideInfoWindow() { this.infoWindowShown = false; }

    /**
     * Clears the content that a renderer sets again when the marker's item is updated (title,
     * snippet, icon, z-index, tag); position and visibility stay.
     */
    public void reset() {
        this.title = null;
        this.snippet = null;
        this.icon = null;
        this.zIndex = 0f;
        this.tag = null;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
