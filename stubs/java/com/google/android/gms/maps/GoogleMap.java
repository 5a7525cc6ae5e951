// Stand-in for the Google Maps SDK (not served by any registry here): plain model/camera/marker
// state and callbacks so the map screens' own code runs; nothing is drawn.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands in for com.google.android.gms.maps.GoogleMap: keeps the camera, the markers, the map
 * type/style and the listeners; camera moves finish at once (idle follows each move).
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnCameraMoveStartedListener { void onCameraMoveStarted(int reason); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    /** Builds the view shown for a marker's info window (getInfoWindow), or only its contents. */
    public interface InfoWindowAdapter {
        android.view.View getInfoWindow(Marker marker);
        android.view.View getInfoContents(Marker marker);
    }

    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
    private final List<Marker> markers = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStyleOptions style;
    private boolean trafficEnabled, buildingsEnabled = true, indoorEnabled = true, myLocationEnabled;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerDragListener markerDragListener;
    private InfoWindowAdapter infoWindowAdapter;
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private android.location.Location myLocation;

    public CameraPosition getCameraPosition() { return camera; }
    /** The visible region of the current camera (see Projection). */
    public Projection getProjection() { return new Projection(camera); }
    public UiSettings getUiSettings() { return uiSettings; }
    public float getMinZoomLevel() { return 2.0f; }
    public float getMaxZoomLevel() { return 21.0f; }

    public void moveCamera(CameraUpdate update) {
        if (cameraMoveStartedListener != null) cameraMoveStartedListener.onCameraMoveStarted(3);
        camera = update.change.apply(camera);
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        return m;
    }

    public void removeMarker(Marker m) { markers.remove(m); }

    /** What is on the map now (the stand-in's view of the drawn markers). */
    public List<Marker> getMarkers() { return Collections.unmodifiableList(new ArrayList<>(markers)); }

    public void clear() { markers.clear(); }

    public int getMapType() { return mapType; }
    public void setMapType(int type) { this.mapType = type; }
    public boolean setMapStyle(MapStyleOptions s) { this.style = s; return true; }
    public MapStyleOptions getMapStyle() { return style; }
    public boolean isTrafficEnabled() { return trafficEnabled; }
    public void setTrafficEnabled(boolean b) { trafficEnabled = b; }
    public boolean isBuildingsEnabled() { return buildingsEnabled; }
    public void setBuildingsEnabled(boolean b) { buildingsEnabled = b; }
    public boolean isIndoorEnabled() { return indoorEnabled; }
    public boolean setIndoorEnabled(boolean b) { indoorEnabled = b; return true; }
    public boolean isMyLocationEnabled() { return myLocationEnabled; }
    public void setMyLocationEnabled(boolean b) { myLocationEnabled = b; }

    /** The my-location layer's source: the previous one is deactivated, the new one feeds getMyLocation(). */
    public void setLocationSource(LocationSource source) {
        if (locationSource != null) locationSource.deactivate();
        locationSource = source;
        if (source != null) source.activate(location -> myLocation = location);
    }

    /** The last fix the location source delivered, or null. */
    public android.location.Location getMyLocation() { return myLocation; }

    public void setOnCameraIdleListener(OnCameraIdleListener l) { cameraIdleListener = l; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { cameraMoveStartedListener = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClickListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { infoWindowClickListener = l; }
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener l) { infoWindowLongClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }
    public void setOnMarkerDragListener(OnMarkerDragListener l) { markerDragListener = l; }
    public void setInfoWindowAdapter(InfoWindowAdapter a) { infoWindowAdapter = a; }
    /** The adapter that builds info windows, or null for the default window. */
    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }
    /**
     * The map has finished rendering: as the SDK does, the callback comes later on the main
     * thread, not from inside this call (the map screen sets it in onMapReady before it keeps
     * the map; a call from here found no map yet and skipped the redraw).
     */
    public void setOnMapLoadedCallback(OnMapLoadedCallback c) {
        if (c != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(c::onMapLoaded);
    }

    /** A tap on a marker, as the renderer would report it: listener first, else the info window opens. */
    public boolean clickMarker(Marker m) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(m)) return true;
        m.showInfoWindow();
        return false;
    }

    public void clickInfoWindow(Marker m) { if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(m); }
    public void longClickInfoWindow(Marker m) { if (infoWindowLongClickListener != null) infoWindowLongClickListener.onInfoWindowLongClick(m); }
    public void clickMap(LatLng p) { if (mapClickListener != null) mapClickListener.onMapClick(p); }
}
