/*
 * Mutable snapshot for one map context: camera, map mode, zoom values and layer flags.
 * MapStateStore creates one per MapContextEnum constant and updates it on each save.
 */
package app.map2;

import com.google.android.gms.maps.model.CameraPosition;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;

public final class MapCameraState {
    public CameraPosition cameraPosition;
    public MapView$Mode mapMode;
    public float clusterZoom;
    public float desiredZoom;
    public boolean trafficEnabled;
    public boolean indoorEnabled;
    public boolean buildingsEnabled;
}
