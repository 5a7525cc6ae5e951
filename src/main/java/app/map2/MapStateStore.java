/*
 * Keeps an in-memory MapCameraState for every MapContextEnum constant. Each saveState call copies
 * the current camera, map layer settings, cluster zoom and mode into that state, and all but the
 * mode into the app's default SharedPreferences. Preference keys for a context are identified by
 * its ordinal, so the order of the enum constants decides which stored values belong to which
 * context. Doubles are written as raw long bits because SharedPreferences has no double type.
 */
package app.map2;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase$Listener$TrackMeButtonStateEnum;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapView$Mode;
import com.milalia.eptt.jcommon.Debugger;



import java.util.HashMap;

import com.google.android.gms.maps.GoogleMap;


import app.util4.AppUtils;

import app.util.StringUtils;

import app.injection.TextHelpers;

public final class MapStateStore {
    public final HashMap<MapContextEnum, MapCameraState> stateByContext;
    public final Context context;

    public MapStateStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.stateByContext = new HashMap<MapContextEnum, MapCameraState>(
            MapContextEnum.values().length
        );

        // Every constant starts with zoom 16, cluster zoom 0.8 and STANDARD mode. The other fields
        // keep Java defaults (null camera, all layer flags false) until the first save.
        for (MapContextEnum context2 : MapContextEnum.values()) {
            MapCameraState state = new MapCameraState();
            LocationUseCase$Listener$TrackMeButtonStateEnum trackMeState =
                LocationUseCase$Listener$TrackMeButtonStateEnum.NORMAL;
            state.desiredZoom =
                16.0f;
            state.clusterZoom =
                0.8f;
            state.mapMode = MapView$Mode.STANDARD;
            this.stateByContext.put(context2, state);
        }
    }

    /**
     * Does nothing when mapContext is null or has no entry. position and map are each optional,
     * and a null one skips only its own group of keys; the saved-context ordinal, cluster zoom and
     * mode are updated on every call that passes those checks.
     */
    public final void saveState(
        CameraPosition position,
        GoogleMap map,
        MapContextEnum mapContext
    ) {
        if (mapContext != null) {
            MapCameraState state =
                this.stateByContext.get(mapContext);

            if (state != null) {
                String prefix = TextHelpers.concatIntString(
                    mapContext.ordinal(),
                        "mapContext",
                        "."
                );
                SharedPreferences.Editor edit =
                    AppUtils.getDefaultPreferences(this.context)
                    .edit();

                // These three values from the context's view feed only the log line; the stored
                // camera comes from position.
                double lat =
                    mapContext.getContext().view.lat;
                double lng =
                    mapContext.getContext().view.lng;
                float step =
                    mapContext.getContext().view.zoom;
                Debugger.s(
                    "MP",
                    "store mapContext=" + mapContext + "(" + prefix + ") lat=" + lat + " lng=" + lng + " zoom=" + step
                );
                // A single shared key, overwritten by each save, that holds the ordinal of the
                // context saved last.
                edit.putInt(
                    "mapContext",
                    mapContext.ordinal()
                );

                if (position != null) {
                    Debugger.s(
                        "MP",
                        ("storeCameraPosition: " + mapContext) +
                                ' ' +
                                position
                    );
                    // Zoom is widened to double and stored as raw bits, so reading it back needs
                    // Double.longBitsToDouble on the getLong result. The latitude and longitude
                    // below follow the same rule.
                    edit.putLong(
                            TextHelpers.buildWith(new StringBuilder(), prefix,
                            ".desiredZoom"
                        ), Double.doubleToRawLongBits(
                        ((double) position.zoom)
                    )
                    );
                    edit.putLong(
                        prefix + ".latitude",
                        Double.doubleToRawLongBits(
                            position.target.latitude
                        )
                    );
                    edit.putLong(
                        prefix + ".longitude",
                        Double.doubleToRawLongBits(
                            position.target.longitude
                        )
                    );
                    edit.putFloat(
                        prefix + ".bearing",
                        position.bearing);

                    edit.putFloat(
                        prefix + ".tilt",
                        position.tilt
                    );
                }
                // Set even when position is null. A save without a position therefore clears the
                // in-memory camera, while the camera values already in preferences stay.
                state.cameraPosition =
                    position;

                // Without a map, no map keys are written and the state's layer flags keep their
                // previous values.
                if (map != null) {
                    edit.putInt(
                            StringUtils.plainConcat(prefix,
                            ".mapType"
                        ),
                                map.getMapType()
                        );

                    String myLocationKey = prefix + ".isMyLocationEnabled";
                    boolean myLocationEnabled;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // A RemoteException escapes as RuntimeRemoteException before edit.apply().
                        // None of this call's writes are then committed, and the state object is
                        // left with its camera updated but its flags not.
                        myLocationEnabled = map.isMyLocationEnabled();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    edit.putBoolean(
                        myLocationKey,
                        myLocationEnabled
                    );

                    edit.putBoolean(
                            prefix + ".isTrafficEnabled",
                        map.isTrafficEnabled()
                        );
                    edit.putBoolean(
                            prefix + ".isBuildingsEnabled",
                            map.isBuildingsEnabled()
                        );
                    edit.putBoolean(
                        prefix + ".isIndoorEnabled",
                            map.isIndoorEnabled()
                        );

                    state.trafficEnabled =
                        map.isTrafficEnabled();
                    state.buildingsEnabled =
                        map.isBuildingsEnabled();
                    state.indoorEnabled =
                        map.isIndoorEnabled();
                }

                // clusteringZoomPercentage is stored as raw double bits and copied into state on
                // every save, whether or not position or map were given.
                edit.putLong(
                    StringUtils.plainConcat(prefix,
                    ".clusterZoom"),
                            Double.doubleToRawLongBits(
                                    mapContext.getContext().view.clusteringZoomPercentage)
                );
                state.clusterZoom =
                        mapContext.getContext().view.clusteringZoomPercentage;
                // apply() commits in the background and returns at once. The mode set below goes
                // only into state and is not persisted here.
                edit.apply();
                // Converts between the two mode enums by ordinal, so both must declare their modes
                // in the same order. An ordinal past the end of MapView$Mode throws
                // ArrayIndexOutOfBoundsException.
                MapView$Mode mode =
                    MapView$Mode.values()[mapContext.getContext().view.mode.ordinal()];
                Intrinsics.checkNotNullParameter(mode, "<set-?>");
                state.mapMode =
                    mode;
            }
        }
    }
}
